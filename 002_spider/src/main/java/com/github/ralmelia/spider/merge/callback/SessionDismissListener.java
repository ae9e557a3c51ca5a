/*
 * Turns a dialog dismiss into SessionClient.stopPolling for the stored client. The dialog argument
 * is ignored.
 */
package com.github.ralmelia.spider.merge.callback;

import android.content.DialogInterface;

public final class SessionDismissListener implements DialogInterface.OnDismissListener {

    public final SessionClient sessionClient;

    public SessionDismissListener(SessionClient sessionClient) {
        this.sessionClient = sessionClient;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        SessionClient.stopPolling(this.sessionClient);
    }
}
