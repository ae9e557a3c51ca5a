/*
 * Holds one drive entry that Gson fills from JSON (kind, id, name, parent id, size), plus further
 * fields set through setters, and builds display text and a sort key from them. compareTo orders
 * entries by buildSortKey, so a sorted list groups by category first when one is set and then by
 * normalized name. getLabel and getDetail join the size text, name and other fields for display.
 */
package com.github.ralmelia.spider.merge.drive;

import android.text.TextUtils;

import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;

/**
 * Raw Comparable: compareTo casts its argument, so comparing with anything other than a DriveFile
 * throws ClassCastException.
 */
public final class DriveFile implements Comparable {
    @SerializedName("kind")
    private String kind;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("size")
    private Double size;
    /**
     * These fields have no SerializedName, so Gson matches them by field name. sortKey is stored
     * separately from buildSortKey, and compareTo never reads it.
     */
    private String category, hash, modifiedTime, sizeText, sortKey, mimeType;

    /**
     * Only the id is set here, so every other field, name and size included, starts null.
     */
    public DriveFile(String fileId) {
        this.id = fileId;
    }

    @Override
    public int compareTo(Object o) {
        // Recomputes both keys on every comparison instead of using the stored sortKey.
        return buildSortKey().compareTo(((DriveFile) o).buildSortKey());
    }

    public String getKind() {
        return kind;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public String getDetail() {
        // Concatenates decoded strings with name, size formatted through a decoded pattern, and
        // modifiedTime. A null name or modifiedTime appears as the text null.
        return FileUtil.xorDecode(new byte[]{}, new byte[]{}) + name + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), size) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + modifiedTime;
    }

    public String formatSize() {
        // Returns an empty string for a missing or zero size. Otherwise it takes the HttpUtil size
        // text, puts a decoded string in front of it and passes the result through DecodeAppender.
        // The null check runs before the comparison, so unboxing never sees null.
        return size == null || size == 0 ? "" : DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(HttpUtil.formatSize(size)));
    }

    public String buildSortKey() {
        // With a non-blank category, the key is the category, a space and the normalized name.
        // Otherwise it is the normalized name alone. Both forms are trimmed.
        return StringUtil.isNotBlank(category) ? TextUtils.join(" ", Arrays.asList(new String[]{category, HttpUtil.normalizeName(name)})).trim() : TextUtils.join(" ", Collections.singletonList(HttpUtil.normalizeName(name))).trim();
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public String getHash() {
        return hash;
    }

    public String getId() {
        return id;
    }

    public String getSizeText() {
        return sizeText;
    }

    public String getLabel() {
        // Joins size text, name and, when category is non-blank, category with spaces, trims the
        // result and then removes two decoded substrings. An empty size text leaves a leading
        // space, which trim removes.
        return StringUtil.isNotBlank(category) ? TextUtils.join(" ", Arrays.asList(new String[]{formatSize(), name, category})).trim().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "").replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "") : TextUtils.join(" ", Arrays.asList(new String[]{formatSize(), name})).trim().replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "").replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
    }
}
