package com.github.ralmelia.spider.merge.callback;

/** Holds the one SpiderController. */
public final class SingletonHolder {
    public static final SpiderController instance = new SpiderController();
}
