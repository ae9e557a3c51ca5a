package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

/** Stops an engine's sign-in poll before it opens a share. */
public final class ObjectActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ObjectActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                SearchEngine.cancelScheduler((SearchEngine) this.target);
                break;
            default:
                break;
        }
    }
}
