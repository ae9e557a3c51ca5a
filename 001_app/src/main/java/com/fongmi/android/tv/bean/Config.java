package com.fongmi.android.tv.bean;

/** A configuration the user added (its id and address). */
public class Config {

    private int id;
    private String url;

    public int getId() {
        return id;
    }
}
