/*
 * A Gson-mapped listing entry whose getters put defaults in place of missing JSON values: an empty
 * string for text, 1 for kind and "0" for time. parent and image have no JSON key and are set only
 * through their setters. Sorting compares getName() results, so an item without a name sorts
 * before every named one.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

/** A file or folder of a drive's listing (kind 0 is a folder); items sort by name. */
public class Item implements Comparable<Item> {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("time")
    private String timestamp;
    @SerializedName("key")
    private String key;
    @SerializedName("tag")
    private String tag;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("size")
    private String size;
    @SerializedName("info")
    private String info;
    private String parent;
    private String image;

    public Item(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public String getName() { return name == null ? "" : name; }
    /**
     * getUrl and getKey have no default, so they return null when the reply leaves them out.
     */
    public String getUrl() { return url; }
    /**
     * A missing kind reads as 1, so an entry without one is never taken for a folder, which is
     * kind 0.
     */
    public Integer getKind() { return kind == null ? 1 : kind; }
    /**
     * The time stays a string, and a missing one reads as "0".
     */
    public String getTimestamp() { return timestamp == null ? "0" : timestamp; }
    public String getKey() { return key; }
    public String getTag() { return tag == null ? "" : tag; }
    public String getSubtitle() { return subtitle == null ? "" : subtitle; }
    public String getSize() { return size == null ? "" : size; }
    public String getInfo() { return info == null ? "" : info; }

    /** The folder the item was found in. */
    public void setParent(String parent) { this.parent = parent; }

    /** The address of the item's picture or subtitle file. */
    public void setImage(String image) { this.image = image; }

    @Override
    public int compareTo(Item other) {
        // A plain String.compareTo on names: uppercase sorts before lowercase, and "10" sorts
        // before "9".
        return getName().compareTo(other.getName());
    }
}
