/*
 * Click handler that dismisses the dialog whatever button was pressed, and does nothing when the
 * dialog is null.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null) dialogInterface.dismiss();
    }
}
