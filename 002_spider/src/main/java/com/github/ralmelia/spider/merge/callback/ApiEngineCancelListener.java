/*
 * Routes a dialog's cancel event to ApiEngine.onCancelled for the engine given to the constructor.
 * Which dialog was cancelled is not passed along.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ApiEngineCancelListener implements DialogInterface.OnCancelListener {

    public final ApiEngine apiEngine;

    public ApiEngineCancelListener(ApiEngine apiEngine) {
        this.apiEngine = apiEngine;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        ApiEngine.onCancelled(this.apiEngine);
    }
}
