/*
 * Handles a dialog confirm for two cases, chosen by type, and casts the target to match the case.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.callback.SiteApi;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ResetClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ResetClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                // Type 0 needs a Config. The subscription setting is emptied and saved before
                // MaintenanceRunnable(1) starts on a new thread to launch the core installer. The
                // toast is posted without waiting for that thread.
                Config config = (Config) target;
                AppSettings settings = config.settings;
                settings.setSingboxSubscription("");
                settings.save();
                AppUtils.runInThread(new MaintenanceRunnable(1));
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                break;
            }
            default:
                // Every other type treats the target as a SiteApi and hands control to its confirm
                // handler.
                SiteApi.onDialogConfirm((SiteApi) target);
                break;
        }
    }
}
