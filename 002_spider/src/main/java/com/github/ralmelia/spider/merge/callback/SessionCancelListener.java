/*
 * Turns a dialog cancel into SessionClient.shutdownPolling for the client captured at
 * construction. The dialog argument is not used.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class SessionCancelListener implements DialogInterface.OnCancelListener {

    public final SessionClient sessionClient;

    public SessionCancelListener(SessionClient sessionClient) {
        this.sessionClient = sessionClient;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        SessionClient.shutdownPolling(this.sessionClient);
    }
}
