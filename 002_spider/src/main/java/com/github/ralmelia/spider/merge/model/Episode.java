package com.github.ralmelia.spider.merge.model;

/** An episode of ConfigManager's API; episodes sort by name. */
public final class Episode implements Comparable<Episode> {
    private String name;
    private String url;
    private String playUrl;
    private String site;
    private String key;
    private String year;
    private String area;
    private String type;
    private String ext;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSite() {
        return site;
    }

    public String getKey() {
        return key;
    }

    public String getYear() {
        return year;
    }

    public String getArea() {
        return area;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public int compareTo(Episode other) {
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
