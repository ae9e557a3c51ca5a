/*
 * Either logs "played " followed by value through SpiderDebug (kind 2) or calls
 * SpiderController.dismissDialog on target (kind 6).
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.callback.SpiderController;

/** Notes the file an engine gave the player an address for (2), or closes SpiderController's sign-in dialog (6). */
public final class ShareTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public ShareTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    /**
     * Leaves value null, so with kind 2 the log line would read "played null"; this form suits
     * kind 6.
     */
    public ShareTask(int kind, Object target) {
        this(target, null, kind);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // target is not used for this kind.
                SpiderDebug.log("played " + this.value);
                break;
            case 6:
                SpiderController.dismissDialog((SpiderController) this.target);
                break;
            // Other kinds do nothing.
            default:
                break;
        }
    }
}
