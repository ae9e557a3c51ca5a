/*
 * Forwards a dialog dismiss to MediaCache.onDismissed or SiteApi.onDismissed, chosen by kind, with
 * the stored target.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    public final Object target;

    public final int kind;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 maps to MediaCache and all other kinds to SiteApi. This numbering matches kinds 0
        // and 1 of CancelDispatcher.
        switch (this.kind) {
            case 0:
                MediaCache.onDismissed((MediaCache) this.target);
                return;
            default:
                SiteApi.onDismissed((SiteApi) this.target);
                return;
        }
    }
}
