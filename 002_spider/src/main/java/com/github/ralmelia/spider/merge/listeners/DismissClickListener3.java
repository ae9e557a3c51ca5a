/*
 * Dismisses the dialog when a button is clicked. The type 0 branch and the default run the same
 * null-checked dismiss, so the stored type has no effect on behaviour.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

public final class DismissClickListener3 implements DialogInterface.OnClickListener {
    public final int type;

    public DismissClickListener3(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
        }
    }
}
