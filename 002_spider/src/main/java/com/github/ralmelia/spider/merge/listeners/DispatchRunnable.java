package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.data.SiteStore;

/** Keeps a drive's account or sign-in item in its file, off the main thread. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 11:
                ((SiteStore) this.target).save();
                break;
            default:
                break;
        }
    }
}
