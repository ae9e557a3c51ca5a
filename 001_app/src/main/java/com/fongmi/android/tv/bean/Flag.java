package com.fongmi.android.tv.bean;

/** A play source (flag) of a video; two are the same when their names are. */
public class Flag {

    private String flag;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Flag && String.valueOf(flag).equals(String.valueOf(((Flag) obj).flag));
    }

    @Override
    public int hashCode() {
        return String.valueOf(flag).hashCode();
    }
}
