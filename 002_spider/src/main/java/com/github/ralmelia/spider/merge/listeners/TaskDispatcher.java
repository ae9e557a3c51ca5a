/*
 * A Runnable that dispatches on kind, casting first and second to the types each branch expects.
 * Kind 0 fetches through HttpClient and returns the result through an AtomicReference, then sets
 * an AtomicBoolean flag. Kind 1 copies values from a JSONObject into EditText widgets held in a
 * Map. Kinds 2 to 5 forward to SearchEngine.showPoster, ConfigManager.applyInput,
 * ApiEngine.handleMessage and ApiClient.handleMessage. Any other kind passes a JSONObject to
 * ApiClient.handleJson.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.widget.EditText;

import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.callback.ApiEngine;
import com.github.ralmelia.spider.merge.callback.ConfigManager;
import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class TaskDispatcher implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(Object first, Object second, int kind) {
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
                // The result is stored before the flag is set, so a waiter that sees true finds
                // the value.
                String result = HttpClient.fetch(1, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                ((AtomicReference) source).set(result);
                ((AtomicBoolean) value).set(true);
                return;
            case 1:
                // Keys are Strings and values are the EditText widgets to fill.
                Map editors = (Map) source;
                Iterator iterator = ((Map) source).keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // String.split treats its argument as a regular expression, and index 0 keeps
                    // the text before the first match, so a key with no match uses the whole key
                    // as the field name.
                    String name = key.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
                    JSONObject json = (JSONObject) value;
                    // A field missing from the JSON leaves the matching EditText's current text
                    // unchanged.
                    if (json.has(name)) {
                        ((EditText) editors.get(key)).setText(json.optString(name));
                    }
                }
                return;
            case 2:
                JSONObject data = (JSONObject) value;
                // first must be a SearchEngine and second a JSONObject, or the casts throw.
                SearchEngine.showPoster((SearchEngine) source, data);
                return;
            case 3:
                // A String value is applied through ConfigManager.
                ConfigManager.applyInput((ConfigManager) source, (String) value);
                return;
            case 4:
                ApiEngine.handleMessage((ApiEngine) source, (String) value);
                return;
            case 5:
                ApiClient.handleMessage((ApiClient) source, (String) value);
                return;
            default:
                // Kinds above 5 and below 0 all land here.
                ApiClient.handleJson((ApiClient) source, (JSONObject) value);
                return;
        }
    }
}
