/*
 * Sends value to updateProgress on PanShareUC when kind is 2, or on PanShare115 when kind is 1,
 * with target cast to match.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShare115;
import com.github.ralmelia.spider.PanShareUC;

/** Shows a download's progress (value, in percent) in a drive spider's dialog. */
public final class SpiderActionTask implements Runnable {
    public final Object target;
    /**
     * Not checked or clamped here.
     */
    public final int value;
    public final int kind;

    public SpiderActionTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                PanShareUC.updateProgress((PanShareUC) this.target, this.value);
                break;
            case 1:
                PanShare115.updateProgress((PanShare115) this.target, this.value);
                break;
            // Kind 0 and other values do nothing, unlike the sibling progress tasks that use 0.
            default:
                break;
        }
    }
}
