package com.github.ralmelia.spider.merge.util;

import java.util.concurrent.ConcurrentHashMap;

/** The play lists that several loaders fill at once: source name → play URLs. */
public final class ConcurrentMapHolder {
    private final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> getMap() {
        return map;
    }
}
