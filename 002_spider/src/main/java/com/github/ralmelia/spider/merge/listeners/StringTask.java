package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

/** Hands a text typed into an engine's dialog to the engine, off the main thread. */
public final class StringTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public StringTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                SearchEngine.applyConfigSource((SearchEngine) this.target, this.value);
                break;
            default:
                break;
        }
    }
}
