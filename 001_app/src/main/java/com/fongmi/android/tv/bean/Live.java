package com.fongmi.android.tv.bean;

import com.github.ralmelia.crawler.Spider;

import config.VodConfig;

/** A live source of the config, known by its name, and the spider that serves it (api, ext, jar). */
public class Live {
    private String name = "";
    private String api = "";
    private String ext = "";
    private String jar = "";
    private boolean activated;

    public Live() {
    }

    public Live(String name, String api, String ext, String jar) {
        this.name = name;
        this.api = api;
        this.ext = ext;
        this.jar = jar;
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }

    /** The live's spider, from the registry the config keeps. */
    public Spider spider() {
        return VodConfig.INSTANCE.spiders().getSpider(name, api, ext, jar);
    }

    public boolean isActivated() {
        return activated;
    }

    /** Marks this source as the home source when it is the given one. */
    public void setActivated(Live item) {
        this.activated = item != null && item.getName().equals(getName());
    }
}
