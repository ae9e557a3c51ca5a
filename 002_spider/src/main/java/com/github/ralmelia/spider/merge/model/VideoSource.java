package com.github.ralmelia.spider.merge.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A Baidu share as its info reply gives it: id, owner token, address, title and root entries. */
public class VideoSource {
    private String id;
    private String token;
    private String baseUrl;
    private String title;
    private String cookie;
    private List<Episode> episodes = new ArrayList<>();

    public static VideoSource parse(String json) {
        return new Gson().fromJson(json, VideoSource.class);
    }

    public String getId() { return id; }
    public String getToken() { return token; }
    public String getBaseUrl() { return baseUrl; }
    public String getTitle() { return title; }
    public List<Episode> getEpisodes() { return episodes; }
    public void setCookie(String cookie) { this.cookie = cookie; }
}
