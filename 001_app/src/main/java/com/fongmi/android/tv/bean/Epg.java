package com.fongmi.android.tv.bean;

/** A channel's programme guide for one day: the channel key and the date. */
public class Epg {

    private String key;
    private String date;

    public String getKey() {
        return key;
    }

    public String getDate() {
        return date;
    }
}
