package com.fongmi.android.tv.bean;

import com.github.ralmelia.crawler.Spider;

import config.VodConfig;

/** A video site of the config: its key, name and the spider that serves it (api, ext, jar). */
public class Site {
    private String key = "";
    private String name = "";
    private String api = "";
    private String ext = "";
    private String jar = "";
    private boolean activated;

    public Site() {
    }

    public Site(String key, String name, String api, String ext, String jar) {
        this.key = key;
        this.name = name;
        this.api = api;
        this.ext = ext;
        this.jar = jar;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return key.isEmpty();
    }

    /** The site's spider, from the registry the config keeps. */
    public Spider spider() {
        return VodConfig.INSTANCE.spiders().getSpider(key, api, ext, jar);
    }

    public boolean isActivated() {
        return activated;
    }

    /** Marks this site as the home site when it is the given one. */
    public void setActivated(Site item) {
        this.activated = item != null && item.getKey().equals(getKey());
    }
}
