/*
 * Carries a key/value pair to the store step of a SiteManager, ApiEngine or ApiClient when run,
 * choosing by kind and casting the untyped target to match.
 */
package com.github.ralmelia.spider.merge.callback;

public final class KeyValueTask implements Runnable {

    public final Object target;
    public final String key;
    public final String value;
    public final int kind;

    public KeyValueTask(Object target, String key, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.value = value;
    }


    @Override
    public final void run() {
        // 0 means SiteManager, 1 ApiEngine, anything else ApiClient; a mismatched target throws
        // ClassCastException.
        switch (kind) {
            case 0: SiteManager.storeKeyValue((SiteManager) target, key, value); break;
            case 1: ApiEngine.storeKeyValue((ApiEngine) target, key, value); break;
            default: ApiClient.storeKeyValue((ApiClient) target, key, value); break;
        }
    }
}
