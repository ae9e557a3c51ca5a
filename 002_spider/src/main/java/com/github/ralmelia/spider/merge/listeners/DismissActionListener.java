package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

import com.github.ralmelia.spider.merge.callback.SearchEngine;

public final class DismissActionListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int mode;

    public DismissActionListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            // kind 0 (a phone-input session's end) is DismissListener's job
            default:
                SearchEngine.cancelPending((SearchEngine) this.target);
                break;
        }
    }
}
