package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

/** Closes an engine's sign-in dialog on the main thread once its sign-in poll stops. */
public final class IndexedTaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedTaskRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                SearchEngine.dismissDialog((SearchEngine) this.target);
                break;
            default:
                break;
        }
    }
}
