/*
 * Button handler that dismisses its dialog on click. The kind is stored, but both branches act the
 * same, so every kind dismisses.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class TaggedDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public TaggedDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                // A null dialog is skipped rather than causing a failure.
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
            default:
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
        }
    }
}
