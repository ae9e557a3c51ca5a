package com.github.ralmelia.spider.merge.callback;

/** The plug-in's background update; while it runs, toasts are held back. */
public final class Updater {

    public static volatile boolean running;
}
