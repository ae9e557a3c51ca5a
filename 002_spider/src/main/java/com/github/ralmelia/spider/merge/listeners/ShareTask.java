package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.SpiderController;

/** Closes an engine's sign-in dialog on the main thread (6: SpiderController's). */
public final class ShareTask implements Runnable {
    public final int kind;
    public final Object target;

    public ShareTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                SpiderController.dismissDialog((SpiderController) this.target);
                break;
            default:
                break;
        }
    }
}
