/*
 * A named list of live channels.
 */
package com.fongmi.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/** A group of live channels. */
public class Group {

    private String name;
    private List<Channel> channel;

    public List<Channel> getChannel() {
        // Creates the list on first read, so callers never get null.
        return channel == null ? channel = new ArrayList<>() : channel;
    }
}
