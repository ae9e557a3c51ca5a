/*
 * Dismisses a dialog when it is cancelled. The stored type picks one of seven switch branches, but
 * every branch, including the default, runs the same null check and dismiss, so the type never
 * changes what happens.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    /**
     * Selects the branch in onCancel: values 0 to 5 each have a case, and any other value falls to
     * the default, which acts the same way.
     */
    public final int type;

    public CancelListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A null dialog is ignored in every branch instead of raising an exception, so this
        // listener can be called with no dialog attached.
        switch (this.type) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 3:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
