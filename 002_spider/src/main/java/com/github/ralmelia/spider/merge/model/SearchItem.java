/*
 * A Gson-mapped search hit. Only kind and name get defaults, 1 and an empty string; every other
 * getter returns null when the reply leaves its key out.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

/** A search hit: a folder (kind 0) or a file of a group, with its quality and episode. */
public class SearchItem {
    @SerializedName("kind")
    private Integer kind;
    @SerializedName("name")
    private String name;
    @SerializedName("time")
    private String timestamp;
    /**
     * The reply's "id" comes back through getExtraId, not through a getId.
     */
    @SerializedName("id")
    private String extraId;
    @SerializedName("group")
    private String group;
    @SerializedName("quality")
    private String quality;
    @SerializedName("episode")
    private String episode;

    /**
     * A missing kind reads as 1, so a hit without one is never treated as kind 0.
     */
    public Integer getKind() { return kind == null ? 1 : kind; }
    public String getName() { return name == null ? "" : name; }
    public String getTimestamp() { return timestamp; }
    public String getExtraId() { return extraId; }
    public String getGroup() { return group; }
    public String getQuality() { return quality; }
    public String getEpisode() { return episode; }
}
