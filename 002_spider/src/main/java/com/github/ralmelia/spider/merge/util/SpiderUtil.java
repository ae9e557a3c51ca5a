package com.github.ralmelia.spider.merge.util;

/** Small helpers shared by the spiders. */
public final class SpiderUtil {

    /** Gives a scheme-relative address ("//host/path") the http scheme; other addresses stay as they are. */
    public static String fixScheme(String url) {
        return url.startsWith("//") ? "http:" + url : url;
    }
}
