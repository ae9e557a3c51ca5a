/*
 * Callable that checks one URL string and returns an Object. Mode 1 delegates to Leijing.validUrl.
 * Every other mode fetches the URL with HttpClient.get and returns the URL only when the response
 * body is non-empty, otherwise null.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Leijing;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;

import java.util.concurrent.Callable;

public final class StringCallable implements Callable {
    public final String text;
    public final int mode;

    public StringCallable(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object call() {
        String url = this.text;
        switch (this.mode) {
            case 1:
                return Leijing.validUrl(url);
            case 2: {
                // The url is only returned when it answers with a non-empty body
                return StringUtil.isNotEmpty(HttpClient.get(url, null, null)) ? url : null;
            }
            default:
                // Modes other than 1 and 2 run the same probe as mode 2.
                return StringUtil.isNotEmpty(HttpClient.get(url, null, null)) ? url : null;
        }
    }
}
