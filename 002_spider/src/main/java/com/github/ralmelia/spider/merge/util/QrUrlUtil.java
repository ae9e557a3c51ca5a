package com.github.ralmelia.spider.merge.util;

/** Holds the one toast manager, whose toast replaces the one before it. */
public final class QrUrlUtil {

    public static final ToastManager shared = new ToastManager();
}
