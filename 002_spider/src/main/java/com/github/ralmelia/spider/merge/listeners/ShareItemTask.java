/*
 * Passes value to updateProgress on PanShareAli for kind 0 or on PanShareQuark for kind 1, casting
 * target to that class.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShareQuark;
import com.github.ralmelia.spider.PanShareAli;

/** Shows a download's progress (value, in percent) in a drive spider's dialog. */
public final class ShareItemTask implements Runnable {
    /**
     * Must match the class that kind selects.
     */
    public final Object target;
    /**
     * Taken as is; no range check happens here.
     */
    public final int value;
    public final int kind;

    public ShareItemTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PanShareAli.updateProgress((PanShareAli) this.target, this.value);
                break;
            case 1:
                PanShareQuark.updateProgress((PanShareQuark) this.target, this.value);
                break;
            // Other kinds drop the update without error.
            default:
                break;
        }
    }
}
