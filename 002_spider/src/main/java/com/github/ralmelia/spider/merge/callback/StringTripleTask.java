/*
 * Runnable carrying a target, a key and an Object argument, dispatched by kind to
 * SpiderController.checkStatus, ApiEngine.applyValue or ApiClient.update.
 */
package com.github.ralmelia.spider.merge.callback;

import org.json.JSONObject;

public final class StringTripleTask implements Runnable {

    public final Object target;

    public final Object arg;

    public final String key;

    public final int kind;

    /**
     * This constructor always sets kind 0, so the task reaches checkStatus with the JSONObject
     * kept in arg.
     */
    public StringTripleTask(SpiderController spiderController, JSONObject data, String key) {
        this.kind = 0;
        this.target = spiderController;
        this.arg = data;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 1 and 2 cast arg back to String, so they must be built with the four-argument
        // constructor, and any kind above 1 reaches ApiClient.update.
        switch (this.kind) {
            case 0:
                SpiderController.checkStatus((SpiderController) this.target, (JSONObject) this.arg, this.key);
                return;
            case 1:
                String value = (String) this.arg;
                ApiEngine.applyValue((ApiEngine) this.target, this.key, value);
                return;
            default:
                String newValue = (String) this.arg;
                ApiClient.update((ApiClient) this.target, this.key, newValue);
                return;
        }
    }

    /**
     * Stores the string value in the Object field arg. Passing kind 0 here would make run cast
     * that String to JSONObject and fail.
     */
    public StringTripleTask(Object target, String key, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
        this.arg = value;
    }
}
