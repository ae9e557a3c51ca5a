package com.fongmi.android.tv.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

/** A parser of play addresses: its name, type (0 web page, 1 JSON), address and headers. */
public class Parse {

    private String name;
    private Integer type;
    private String url;
    private Map<String, String> header;
    private boolean activated;

    public static Parse objectFrom(JsonElement element) {
        return new Gson().fromJson(element, Parse.class);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type == null ? 0 : type;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public boolean isActivated() {
        return activated;
    }

    /** Marks this parser as the one in use when it is the given one. */
    public void setActivated(Parse item) {
        this.activated = item.getName().equals(getName());
    }
}
