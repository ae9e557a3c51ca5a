package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.cache.CacheEntry;

import org.json.JSONObject;

public final class TripleTask implements Runnable {

    public final Object target;

    public final Object arg;

    public final String value;

    public final int kind;

    public TripleTask(SpiderController spiderController, JSONObject jSONObject, String str) {
        this.kind = 1;
        this.target = spiderController;
        this.arg = jSONObject;
        this.value = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CacheEntry entry = (CacheEntry) this.arg;
                MediaCache.putEntry((MediaCache) this.target, this.value, entry);
                return;
            case 1:
                JSONObject jSONObject = (JSONObject) this.arg;
                String str = this.value;
                SpiderController.startPolling((SpiderController) this.target, jSONObject, str);
                return;
            default:
                String str2 = (String) this.arg;
                ApiEngine.updateValue((ApiEngine) this.target, this.value, str2);
                return;
        }
    }

    public TripleTask(Object obj, String str, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.value = str;
        this.arg = obj2;
    }
}
