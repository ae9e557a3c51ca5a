package com.fongmi.android.tv.bean;

/** A live source of the configuration, known by its name. */
public class Live {

    private String name;
    private boolean activated;

    public String getName() {
        return name;
    }

    public boolean isActivated() {
        return activated;
    }

    /** Marks this source as the home source when it is the given one. */
    public void setActivated(Live item) {
        this.activated = item != null && item.getName().equals(getName());
    }
}
