/*
 * Holds an engine and JSON arguments so a later run() can pass them to
 * SearchEngine.loadRemoteConfig; the call happens only when kind is 1.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

import org.json.JSONObject;

/** One step of the QR sign-in poll: asks whether the code was scanned. */
public final class NetworkTaskRunnable implements Runnable {
    public final SearchEngine engine;
    public final JSONObject args;
    public final int kind;

    public NetworkTaskRunnable(SearchEngine engine, JSONObject args, int kind) {
        this.engine = engine;
        this.args = args;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                SearchEngine.loadRemoteConfig(this.engine, this.args);
                break;
            // Any other kind makes run() a no-op and leaves engine and args unused.
            default:
                break;
        }
    }
}
