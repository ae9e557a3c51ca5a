/*
 * Runs cleanup when a dialog is dismissed. For kind 0 it unregisters the String held in value from
 * WebProxy. Any other kind casts value to ApiClient and passes it to ApiClient.onDialogDismissed.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.util.WebProxy;

public final class DismissCallback implements DialogInterface.OnDismissListener {

    public final int kind;
    /**
     * Its runtime type must fit kind, or the cast in onDismiss throws ClassCastException.
     */
    public final Object value;

    public DismissCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                WebProxy.unregister((String) value);
                return;
            default:
                ApiClient.onDialogDismissed((ApiClient) value);
                return;
        }
    }
}
