/*
 * Shares one DialogInterface.OnClickListener among MediaCache and ApiEngine, forwarding a click to
 * the matching static onConfirmed method with the stored target.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ClickDispatcher implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only kind 0 reaches MediaCache, and all other kinds treat the target as an ApiEngine.
        switch (this.kind) {
            case 0:
                MediaCache.onConfirmed((MediaCache) this.target);
                return;
            default:
                ApiEngine.onConfirmed((ApiEngine) this.target);
                return;
        }
    }
}
