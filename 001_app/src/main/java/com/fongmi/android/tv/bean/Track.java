package com.fongmi.android.tv.bean;

/** A track the player offers (audio, subtitle, …): its name, and whether it is the chosen one. */
public class Track {

    private final String name;
    private final boolean selected;

    public Track(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
