/*
 * Turns a dialog button click into a call to ApiClient.onConfirmed for the client captured at
 * construction. Neither the dialog nor the pressed button index is passed on.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class ApiClientClickListener implements DialogInterface.OnClickListener {

    public final ApiClient apiClient;

    public ApiClientClickListener(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ApiClient.onConfirmed(this.apiClient);
    }
}
