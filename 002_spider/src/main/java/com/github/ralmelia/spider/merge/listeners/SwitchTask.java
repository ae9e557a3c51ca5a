/*
 * Performs one action picked by kind: PanShareAli.dismissProgress for 2,
 * PanShareQuark.dismissProgress for 3, or save() on a RequestParams target for 6.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.model.RequestParams;
import com.github.ralmelia.spider.PanShareQuark;
import com.github.ralmelia.spider.PanShareAli;

/** Closes a drive spider's download progress dialog on the main thread. */
public final class SwitchTask implements Runnable {
    public final int kind;
    /**
     * For kind 6, save() is called on it directly, so a null target fails with
     * NullPointerException.
     */
    public final Object target;

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                PanShareAli.dismissProgress((PanShareAli) this.target);
                break;
            case 3:
                PanShareQuark.dismissProgress((PanShareQuark) this.target);
                break;
            case 6:
                ((RequestParams) this.target).save();
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
