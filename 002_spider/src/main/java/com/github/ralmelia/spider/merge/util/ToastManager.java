/*
 * Shows at most one long toast at a time through the shared instance, cancelling the previous
 * toast first. postToast defers display as a ToastTask and drops the message while Refresher or
 * Updater is running.
 */
package com.github.ralmelia.spider.merge.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.callback.Refresher;
import com.github.ralmelia.spider.merge.callback.Updater;

public final class ToastManager {
    private Toast toast;

    public static void showToast(String message) {
        // The instance comes from QrUrlUtil.shared, so every caller cancels the same current
        // toast; null or empty messages change nothing.
        ToastManager shared = QrUrlUtil.shared;
        if (!TextUtils.isEmpty(message)) {
            Toast currentToast = shared.toast;
            if (currentToast != null) {
                currentToast.cancel();
            }
            shared.toast = Toast.makeText(Init.context(), message, Toast.LENGTH_LONG);
            shared.toast.show();
        }
    }

    public static void postToast(String message) {
        if (Refresher.running || Updater.running) {
            return;
        }
        Init.run(new ToastTask(message, 0));
    }
}
