/*
 * Cancel handler that dismisses the dialog being cancelled. Both kind branches do the same thing,
 * so the stored kind does not change its behaviour.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class DismissCancelListener2 implements DialogInterface.OnCancelListener {

    public final int kind;

    public DismissCancelListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                // The null check makes a call with no dialog do nothing.
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
            default:
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
        }
    }
}
