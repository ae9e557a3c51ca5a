/*
 * Click handler that closes its dialog on any button, ignoring which, and skips a null dialog.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) dialogInterface.dismiss();
    }
}
