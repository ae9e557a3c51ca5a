/*
 * Delivers a stored argument to one of three static handlers: MediaCache.store with a HashMap,
 * SiteManager.handleItem with an Item, or SessionClient.handleJson with a JSONObject. Kind chooses
 * the handler.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.model.Item;

import java.util.HashMap;

import org.json.JSONObject;

public final class ResultDispatcher implements Runnable {

    public final Object target;

    public final Object arg;

    public final int kind;

    public ResultDispatcher(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both target and arg are cast by kind, so kind 0 needs a MediaCache and a HashMap, kind 1
        // needs a SiteManager and an Item, and any other kind needs a SessionClient and a
        // JSONObject, or the cast throws.
        switch (this.kind) {
            case 0:
                HashMap map = (HashMap) this.arg;
                MediaCache.store((MediaCache) this.target, map);
                return;
            case 1:
                Item item = (Item) this.arg;
                SiteManager.handleItem((SiteManager) this.target, item);
                return;
            default:
                JSONObject reply = (JSONObject) this.arg;
                SessionClient.handleJson((SessionClient) this.target, reply);
                return;
        }
    }
}
