package com.github.ralmelia.spider.merge.callback;

/** The settings' background refresh; while it runs, toasts are held back. */
public final class Refresher {

    public static volatile boolean running;
}
