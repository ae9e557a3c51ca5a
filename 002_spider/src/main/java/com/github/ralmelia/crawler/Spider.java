package com.github.ralmelia.crawler;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base every spider extends. The host creates a spider by its class name, calls {@link #init} once
 * and then the jobs below; each job answers a JSON string, "" when the spider offers nothing for it.
 */
public class Spider {

    public void init(Context context, String extend) {
    }

    public String homeContent(boolean filter) {
        return "";
    }

    public String homeVideoContent() {
        return "";
    }

    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return "";
    }

    public String detailContent(List<String> ids) {
        return "";
    }

    public String searchContent(String key, boolean quick) {
        return "";
    }

    public String searchContent(String key, boolean quick, String pg) {
        return "";
    }

    public String playerContent(String flag, String id, List<String> vipFlags) {
        return "";
    }

    public String action(String action) {
        return "";
    }

    /** The host's local-proxy call: {status, content type, body stream[, headers]}, or null when not served. */
    public Object[] proxy(Map<String, String> params) {
        return null;
    }

    public void destroy() {
    }
}
