package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Init;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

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

    /** A query string ("a=1&b=2") as its decoded parameters, in order. */
    public static LinkedHashMap<String, String> parseQuery(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
