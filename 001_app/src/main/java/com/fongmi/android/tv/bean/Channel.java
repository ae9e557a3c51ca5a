package com.fongmi.android.tv.bean;

/** A live channel. */
public class Channel {

    private String name;

    public String getName() {
        return name;
    }

    /** Whether two guides are for the same channel and day. */
    public static boolean matchesEpg(Epg epg, Epg other) {
        return epg.getKey().equals(other.getKey()) && epg.getDate().equals(other.getDate());
    }
}
