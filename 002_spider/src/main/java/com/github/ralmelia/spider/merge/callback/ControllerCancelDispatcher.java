/*
 * Forwards a dialog cancel to SpiderController.release or SiteManager.onCancelled, depending on
 * kind, passing the stored target and ignoring the dialog itself.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ControllerCancelDispatcher implements DialogInterface.OnCancelListener {

    public final Object target;

    public final int kind;

    public ControllerCancelDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 expects a SpiderController target. Any other kind expects a SiteManager, so a
        // mismatched pair throws ClassCastException when the dialog is cancelled.
        switch (this.kind) {
            case 0:
                SpiderController.release((SpiderController) this.target);
                return;
            default:
                SiteManager.onCancelled((SiteManager) this.target);
                return;
        }
    }
}
