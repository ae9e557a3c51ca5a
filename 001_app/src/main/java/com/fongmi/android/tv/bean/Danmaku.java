package com.fongmi.android.tv.bean;

/** A danmaku (bullet comment) source of an episode: its address, and whether it is the one chosen. */
public class Danmaku {

    private String url;
    private boolean selected;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
