package com.github.ralmelia.spider.merge.callback;

/** Holds the one SpiderController. */
public final class SpiderControllerHolder {
    public static final SpiderController instance = new SpiderController();
}
