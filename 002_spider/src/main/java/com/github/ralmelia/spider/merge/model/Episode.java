/*
 * A plain holder that Gson fills from list replies and that setters fill for built entries.
 * Ordering passes both names through HttpUtil.normalizeName and then compares them as strings, so
 * the sort order depends only on that normalized form.
 */
package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.google.gson.annotations.SerializedName;

/**
 * One entry (file or folder) of a Baidu share, folders of type 1, or an episode of ConfigManager's API.
 * Sorted by name, numbers by value.
 */
public class Episode implements Comparable<Episode> {
    private String id;
    private String ownerId;
    private String baseUrl;
    private String name;
    private String subtitle;
    private String path;
    private String url;
    private String playUrl;
    private String site;
    private String key;
    private String year;
    private String area;
    private String ext;
    private String poster;
    private String label;
    private String remark;
    private String quality;
    private String tag;
    private String typeName;
    /**
     * Filled from the reply's "type" and read back by getType(). It is null when the reply has no
     * "type", so a caller must check for null before unboxing it.
     */
    @SerializedName("type")
    private Integer kind;
    private Integer category;
    private Integer status;
    /**
     * Kept as a double and returned as is by getSize.
     */
    private double size;
    private double duration;
    /**
     * Both times stay 0 unless a setter sets them, because nothing here reads them from JSON keys
     * of their own.
     */
    private long updateTime;
    private long createTime;

    public Episode(String id) {
        this.id = id;
    }

    /**
     * getId and getShareId both return the id given to the constructor; there is no separate
     * share-id field.
     */
    public String getId() { return id; }
    /** The id a folder is listed by. */
    public String getShareId() { return id; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getPath() { return path; }
    public String getUrl() { return url; }
    public String getPlayUrl() { return playUrl; }
    public String getSite() { return site; }
    public String getKey() { return key; }
    public String getYear() { return year; }
    public String getArea() { return area; }
    public void setExt(String ext) { this.ext = ext; }
    public void setPoster(String poster) { this.poster = poster; }
    public void setLabel(String label) { this.label = label; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getQuality() { return quality; }
    public String getTag() { return tag; }
    public Integer getType() { return kind; }
    /**
     * Writes typeName, not kind, so getType() still returns the numeric "type" from the reply
     * after this call.
     */
    public void setType(String type) { this.typeName = type; }
    public Integer getCategory() { return category; }
    public void setStatus(int status) { this.status = status; }
    public double getSize() { return size; }
    /**
     * Casting truncates toward zero, so a stored duration of 59.9 is returned as 59.
     */
    public long getDuration() { return (long) duration; }
    public void setDuration(double duration) { this.duration = duration; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    @Override
    public int compareTo(Episode other) {
        // String.compareTo runs on the normalized names, so any order of numbers by value has to
        // come from normalizeName.
        return HttpUtil.normalizeName(name).compareTo(HttpUtil.normalizeName(other.name));
    }
}
