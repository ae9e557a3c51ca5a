package com.github.ralmelia.spider.merge.bean;

/** One entry of a play reply's list: a name, a picture and its address. */
public final class PlayEntry {
    private String name;
    private String pic;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
