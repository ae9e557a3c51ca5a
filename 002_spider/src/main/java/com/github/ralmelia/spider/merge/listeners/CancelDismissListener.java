/*
 * Cancel listener that dismisses the dialog being cancelled. The mode selects a branch, but every
 * branch does the same null-checked dismiss, so any mode value behaves alike.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {
    public final int mode;

    public CancelDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A null dialog is tolerated in every branch: nothing happens and no exception is thrown.
        switch (this.mode) {
            case 0:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            case 1:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            default:
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
        }
    }
}
