/*
 * When a dialog is dismissed, unregisters the path it was built with from WebProxy. The
 * registration therefore lasts only as long as the dialog is shown.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

import com.github.ralmelia.spider.merge.util.WebProxy;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final String path;

    public DismissListener(String path) {
        this.path = path;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebProxy.unregister(this.path);
    }
}
