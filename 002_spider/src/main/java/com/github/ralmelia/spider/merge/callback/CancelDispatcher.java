/*
 * Shares one DialogInterface.OnCancelListener class among MediaCache, SiteApi and ApiClient. An
 * int kind picks which static onCancelled method receives the stored target.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {

    public final Object target;

    public final int kind;

    public CancelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 goes to MediaCache and kind 1 to SiteApi, while any other value, negatives
        // included, falls to ApiClient. A target of the wrong type for its kind fails at the cast.
        switch (this.kind) {
            case 0:
                MediaCache.onCancelled((MediaCache) this.target);
                return;
            case 1:
                SiteApi.onCancelled((SiteApi) this.target);
                return;
            default:
                ApiClient.onCancelled((ApiClient) this.target);
                return;
        }
    }
}
