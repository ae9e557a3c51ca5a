/*
 * A background task whose work depends on kind, with first and second cast to whatever each branch
 * needs. Kind 0 fetches a response through HttpClient, stores it in an AtomicReference and then
 * sets an AtomicBoolean flag. Kind 1 passes a JSONObject to SearchEngine.loadRemoteConfig. Any
 * other kind passes a String to ApiClient.handleResult.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class JsonTaskRunner implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public JsonTaskRunner(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object value = this.second;
        Object source = this.first;
        switch (kind) {
            case 0:
                // The reference is set before the flag, so a thread that sees the flag true and
                // then reads the reference gets this result.
                String result = HttpClient.fetch(1, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                ((AtomicReference) source).set(result);
                ((AtomicBoolean) value).set(true);
                return;
            case 1:
                JSONObject data = (JSONObject) value;
                SearchEngine.loadRemoteConfig((SearchEngine) source, data);
                return;
            default:
                ApiClient.handleResult((ApiClient) source, (String) value);
                return;
        }
    }
}
