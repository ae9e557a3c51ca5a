package com.github.ralmelia.spider.merge.model;

/** A file or folder of the user's own drive (kind 0 is a folder). */
public class Entry extends Item {
    public Entry(String id) {
        super(id);
    }
}
