/*
 * Performs the same check as ValidUrlCallable. It sends a GET to the URL with both extra arguments
 * null, and returns the URL when the body is non-empty and null otherwise.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

import java.util.concurrent.Callable;

public final class ValidUrlCallableAlt implements Callable {
    public final String url;

    public ValidUrlCallableAlt(String url) {
        this.url = url;
    }

    @Override
    public final Object call() {
        String url = this.url;
        String body = HttpClient.get(url, null, null);
        String result = null;
        if (StringUtil.isNotEmpty(body)) {
            result = url;
        }
        return result;
    }
}
