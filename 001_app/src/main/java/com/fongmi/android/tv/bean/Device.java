package com.fongmi.android.tv.bean;

/** A device to cast to, known by its UPnP unique id. */
public class Device {

    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
