/*
 * Forwards a dialog dismiss to SpiderController.releaseResources or SiteManager.onDismissed,
 * depending on kind, passing the stored target and ignoring the dialog.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ControllerDismissDispatcher implements DialogInterface.OnDismissListener {

    public final Object target;

    public final int kind;

    public ControllerDismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Kind 0 expects a SpiderController target, and any other value expects a SiteManager,
        // which mirrors the kind numbering in ControllerCancelDispatcher.
        switch (this.kind) {
            case 0:
                SpiderController.releaseResources((SpiderController) this.target);
                return;
            default:
                SiteManager.onDismissed((SiteManager) this.target);
                return;
        }
    }
}
