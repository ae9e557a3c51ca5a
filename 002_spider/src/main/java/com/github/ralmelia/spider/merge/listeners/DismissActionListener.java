/*
 * Runs cleanup when a dialog is dismissed. Mode 0 unregisters the String key held in target from
 * WebProxy, and any other mode cancels pending work on the SearchEngine held in target.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.util.WebProxy;

public final class DismissActionListener implements DialogInterface.OnDismissListener {
    /**
     * Must be a String for mode 0 and a SearchEngine otherwise, or the cast fails on dismiss.
     */
    public final Object target;
    public final int mode;

    public DismissActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                WebProxy.unregister((String) this.target);
                break;
            default:
                SearchEngine.cancelPending((SearchEngine) this.target);
                break;
        }
    }
}
