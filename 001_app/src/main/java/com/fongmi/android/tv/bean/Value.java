package com.fongmi.android.tv.bean;

/** One choice of a category filter: its label and the value sent for it. */
public class Value {

    private String n;
    private String v;
}
