/*
 * Cancel listener that closes the dialog when the user cancels it. Both mode branches dismiss in
 * the same way.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;

    public DismissCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Any mode value works, and a null dialog is skipped without error.
        switch (this.mode) {
            case 0:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            default:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
        }
    }
}
