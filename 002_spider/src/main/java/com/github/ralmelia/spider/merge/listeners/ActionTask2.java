package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShare189;
import com.github.ralmelia.spider.merge.drive.ShareStatusResponse;

/** Closes a drive spider's download progress dialog, or tells a share's status, on the main thread. */
public final class ActionTask2 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PanShare189.dismissProgress((PanShare189) this.target);
                break;
            case 6:
                ShareStatusResponse.logStatus((ShareStatusResponse) this.target);
                break;
            default:
                break;
        }
    }
}
