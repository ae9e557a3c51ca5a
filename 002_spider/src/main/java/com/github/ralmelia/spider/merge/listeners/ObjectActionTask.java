/*
 * Fixes one action when built and performs it when run. run() casts target to the class that kind
 * needs, so a mismatched pair throws ClassCastException.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShare115;
import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.model.SessionStore;

/** Closes a drive spider's download progress dialog (1), stops an engine's sign-in poll (4) or keeps a drive's sign-in (5). */
public final class ObjectActionTask implements Runnable {
    public final int kind;
    /**
     * Kind 5 calls save() on it directly, so a null target fails there with NullPointerException.
     */
    public final Object target;

    public ObjectActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PanShare115.dismissProgress((PanShare115) this.target);
                break;
            case 4:
                SearchEngine.cancelScheduler((SearchEngine) this.target);
                break;
            case 5:
                ((SessionStore) this.target).save();
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
