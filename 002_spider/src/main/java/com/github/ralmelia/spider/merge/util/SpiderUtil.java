package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Init;

/** Small helpers shared by the spiders. */
public final class SpiderUtil {

    /** Gives a scheme-relative address ("//host/path") the http scheme; other addresses stay as they are. */
    public static String fixScheme(String url) {
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** Density-independent pixels as pixels on this screen. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Init.context().getResources().getDisplayMetrics().density);
    }
}
