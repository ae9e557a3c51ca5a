/*
 * Runnable holding a target, a key and an Object argument, which run casts by kind before calling
 * MediaCache.putEntry, SpiderController.startPolling or ApiEngine.updateValue.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.cache.CacheEntry;

import org.json.JSONObject;

public final class TripleTask implements Runnable {

    public final Object target;

    public final Object arg;

    public final String key;

    public final int kind;

    /**
     * This constructor fixes kind at 1, so it always reaches startPolling. In StringTripleTask the
     * matching SpiderController constructor uses kind 0 instead.
     */
    public TripleTask(SpiderController spiderController, JSONObject data, String key) {
        this.kind = 1;
        this.target = spiderController;
        this.arg = data;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 needs a CacheEntry arg, kind 1 needs a JSONObject, and any other kind needs a
        // String, so arg must match the kind given to the general constructor.
        switch (this.kind) {
            case 0:
                CacheEntry entry = (CacheEntry) this.arg;
                MediaCache.putEntry((MediaCache) this.target, this.key, entry);
                return;
            case 1:
                JSONObject data = (JSONObject) this.arg;
                SpiderController.startPolling((SpiderController) this.target, data, this.key);
                return;
            default:
                String value = (String) this.arg;
                ApiEngine.updateValue((ApiEngine) this.target, this.key, value);
                return;
        }
    }

    public TripleTask(Object target, String key, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.arg = arg;
    }
}
