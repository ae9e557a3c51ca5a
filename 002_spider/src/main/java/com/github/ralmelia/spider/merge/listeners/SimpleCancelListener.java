/*
 * Dismisses a dialog when it is cancelled, and does nothing for a null dialog.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class SimpleCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
