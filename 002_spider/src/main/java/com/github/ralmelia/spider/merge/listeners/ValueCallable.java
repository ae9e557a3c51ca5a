/*
 * Returns its text when an HTTP GET on that text, used as a URL, yields a non-empty body, and null
 * otherwise. The type 0 branch and the default run the identical check, so the stored type never
 * changes the result.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {
    public final int type;
    public final String text;

    public ValueCallable(String text, int type) {
        this.type = type;
        this.text = text;
    }

    @Override
    public final Object call() {
        String result = null;
        String text = this.text;
        switch (this.type) {
            case 0: {
                return StringUtil.isNotEmpty(HttpClient.get(text, null, null)) ? text : result;
            }
            default: {
                return StringUtil.isNotEmpty(HttpClient.get(text, null, null)) ? text : result;
            }
        }
    }
}
