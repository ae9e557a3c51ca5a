package com.fongmi.android.tv.bean;

/** A site of the configuration, known by its key. */
public class Site {

    private String key;
    private boolean activated;

    public String getKey() {
        return key;
    }

    public boolean isActivated() {
        return activated;
    }

    /** Marks this site as the home site when it is the given one. */
    public void setActivated(Site item) {
        this.activated = item != null && item.getKey().equals(getKey());
    }
}
