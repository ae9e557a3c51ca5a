package com.github.ralmelia.spider.merge.bean;

import com.google.gson.annotations.SerializedName;

/** One more address the player may switch to: its name, id and address. */
public class Source {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("url")
    private String url;

    public void setName(String name) { this.name = name; }
    public void setId(String id) { this.id = id; }
    public void setUrl(String url) { this.url = url; }
}
