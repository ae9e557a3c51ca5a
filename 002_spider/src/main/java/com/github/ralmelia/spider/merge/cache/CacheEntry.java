package com.github.ralmelia.spider.merge.cache;

/** A play address a drive gave, kept until it runs out. */
public final class CacheEntry {
    public final String url;
    public final long time;

    public CacheEntry(String url, long time) {
        this.url = url;
        this.time = time;
    }
}
