/*
 * Maps kind to a static dismiss call on target's class: 0 to PanShare, 1 to PanShareBaidu, 2 to
 * PanShareThunder, 6 to ConfigManager. These numbers belong to this class; other task classes use
 * the same numbers for different classes, so a kind only has meaning together with its task class.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.ConfigManager;
import com.github.ralmelia.spider.PanShare;
import com.github.ralmelia.spider.PanShareBaidu;
import com.github.ralmelia.spider.PanShareThunder;

/** Closes a drive spider's download progress dialog, or ConfigManager's input dialog (6), on the main thread. */
public final class ObjectDispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public ObjectDispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PanShareBaidu.dismissProgress((PanShareBaidu) this.target);
                break;
            case 2:
                PanShareThunder.dismissProgress((PanShareThunder) this.target);
                break;
            case 0:
                PanShare.dismissProgress((PanShare) this.target);
                break;
            case 6:
                ConfigManager.dismissDialog((ConfigManager) this.target);
                break;
            // Kinds 3 to 5 and any other value do nothing.
            default:
                break;
        }
    }
}
