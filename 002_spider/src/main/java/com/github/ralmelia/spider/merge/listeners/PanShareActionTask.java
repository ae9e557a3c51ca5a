/*
 * Forwards a stored progress value to updateProgress on PanShare (kind 0) or PanShareBaidu (kind
 * 1), with target cast to that class.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShare;
import com.github.ralmelia.spider.PanShareBaidu;

/** Shows a download's progress (value, in percent) in a drive spider's dialog. */
public final class PanShareActionTask implements Runnable {
    public final Object target;
    /**
     * Passed on as is; run() neither clamps nor checks it, so any range rule is left to
     * updateProgress.
     */
    public final int value;
    public final int kind;

    public PanShareActionTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PanShare.updateProgress((PanShare) this.target, this.value);
                break;
            case 1:
                PanShareBaidu.updateProgress((PanShareBaidu) this.target, this.value);
                break;
            // Other kinds skip the update.
            default:
                break;
        }
    }
}
