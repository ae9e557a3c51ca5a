/*
 * Carries a key/value pair to the handle step of either a SiteManager or an ApiClient when run;
 * the untyped target is cast according to kind.
 */
package com.github.ralmelia.spider.merge.callback;

public final class KeyValueHandlerTask implements Runnable {

    public final Object target;
    public final String key;
    public final String value;
    public final int kind;

    public KeyValueHandlerTask(Object target, String key, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.value = value;
    }


    @Override
    public final void run() {
        // A target whose type does not match kind throws ClassCastException here.
        switch (kind) {
            case 0: SiteManager.handleKeyValue((SiteManager) target, key, value); break;
            default: ApiClient.handleKeyValue((ApiClient) target, key, value); break;
        }
    }
}
