/*
 * Maps kind to a static call on target. Kinds 0 to 3 call showProgress on PanShare, PanShare189,
 * PanShareBaidu and PanShareThunder, and kind 5 calls SearchEngine.showInputDialog. The caller
 * must build it with a matching pair, since run() casts target; a ClassCastException there means
 * kind and target disagree.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.PanShare;
import com.github.ralmelia.spider.PanShare189;
import com.github.ralmelia.spider.PanShareBaidu;
import com.github.ralmelia.spider.PanShareThunder;
import com.github.ralmelia.spider.merge.callback.SearchEngine;

/** Opens a drive spider's download progress dialog, or SearchEngine's sign-in dialog, on the main thread. */
public final class PanShareInitTask implements Runnable {
    public final int kind;
    /**
     * Held untyped so that one task class can serve all five target classes.
     */
    public final Object target;

    public PanShareInitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PanShare189.showProgress((PanShare189) this.target);
                break;
            case 2:
                PanShareBaidu.showProgress((PanShareBaidu) this.target);
                break;
            case 3:
                PanShareThunder.showProgress((PanShareThunder) this.target);
                break;
            case 0:
                PanShare.showProgress((PanShare) this.target);
                break;
            case 5:
                SearchEngine.showInputDialog((SearchEngine) this.target);
                break;
            // Kind 4 and unknown kinds do nothing.
            default:
                break;
        }
    }
}
