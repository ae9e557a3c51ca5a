/*
 * Runs one action chosen by kind: kind 4 calls PanShareUC.dismissProgress and kind 7 calls
 * ConfigManager.showInputDialog, each with target cast to that class.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.ConfigManager;
import com.github.ralmelia.spider.PanShareUC;

/** Closes a drive spider's download progress dialog on the main thread. */
public final class ObjectRunTask implements Runnable {
    public final int kind;
    public final Object target;

    public ObjectRunTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                PanShareUC.dismissProgress((PanShareUC) this.target);
                break;
            case 7:
                ConfigManager.showInputDialog((ConfigManager) this.target);
                break;
            // Other kinds make run() do nothing, so target goes unused.
            default:
                break;
        }
    }
}
