/*
 * Routes a dialog's dismiss event to ApiEngine.onDismissed for the engine given to the
 * constructor. Which dialog was dismissed is not passed along.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ApiEngineDismissListener implements DialogInterface.OnDismissListener {

    public final ApiEngine apiEngine;

    public ApiEngineDismissListener(ApiEngine apiEngine) {
        this.apiEngine = apiEngine;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ApiEngine.onDismissed(this.apiEngine);
    }
}
