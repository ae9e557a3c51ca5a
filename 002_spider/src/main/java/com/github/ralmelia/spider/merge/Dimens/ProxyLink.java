package com.github.ralmelia.spider.merge.Dimens;

import com.google.gson.annotations.SerializedName;

/** A play reply's extra address through the local proxy (a subtitle or another stream of the file). */
public class ProxyLink {
    @SerializedName("name")
    private String name;
    @SerializedName("format")
    private String type;
    @SerializedName("url")
    private String url;

    public void setName(String name) { this.name = name; }
    public void setType(String type) { this.type = type; }
    public void setUrl(String url) { this.url = url; }
}
