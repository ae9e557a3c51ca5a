/*
 * Runs one action picked by kind on target: kinds 1 to 4 call showProgress on a drive spider
 * class, and kind 5 saves a SessionStore. The caller must pair each kind with a target of the
 * matching class, because run() casts it.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.model.SessionStore;
import com.github.ralmelia.spider.PanShare115;
import com.github.ralmelia.spider.PanShareQuark;
import com.github.ralmelia.spider.PanShareAli;
import com.github.ralmelia.spider.PanShareUC;

/** Opens a drive spider's download progress dialog on the main thread. */
public final class InitTask implements Runnable {
    public final int kind;
    /**
     * Cast per kind; a mismatched target throws ClassCastException in run().
     */
    public final Object target;

    public InitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                PanShareAli.showProgress((PanShareAli) this.target);
                break;
            case 4:
                PanShareUC.showProgress((PanShareUC) this.target);
                break;
            case 3:
                PanShareQuark.showProgress((PanShareQuark) this.target);
                break;
            case 1:
                PanShare115.showProgress((PanShare115) this.target);
                break;
            case 5:
                ((SessionStore) this.target).save();
                break;
            // Unknown kinds do nothing, so a wrong kind fails silently.
            default:
                break;
        }
    }
}
