/*
 * Dialog confirm handler that branches on mode and casts its two untyped objects to match. Mode 0
 * checks that all three WebDAV settings for the chosen target name are filled, posts a toast,
 * queues one of two background runnables and closes the dialog. Mode 1 saves a non-empty sing-box
 * subscription, posts a toast and queues a SwitchTask for it. Other modes forward the EditText to
 * SpiderController. Objects that do not match a mode fail with ClassCastException when the button
 * is clicked.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * A Config in modes 0 and 1, and a SpiderController in every other mode.
     */
    public final Object first;
    /**
     * The target name String in mode 0, and an EditText in every other mode.
     */
    public final Object second;

    public ConfirmClickListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.first;
        Object input = this.second;
        switch (this.mode) {
            case 0: {
                Config config = (Config) target;
                String webdav = (String) input;
                // Throws NullPointerException here if no Config was supplied.
                config.getClass();
                String jianguoyun = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                AppSettings appSettings = config.settings;
                // All three WebDAV values of the chosen target must be set before the task starts
                if (webdav.equals(jianguoyun)) {
                    if (StringUtil.isEmpty(appSettings.getJianguoyunWebdav()) || StringUtil.isEmpty(appSettings.getJianguoyunWebdavUsername()) || StringUtil.isEmpty(appSettings.getJianguoyunWebdavPassword())) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        return;
                    }
                } else {
                    // A name matching neither target returns without a toast and leaves the dialog
                    // open.
                    if (!webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    if (StringUtil.isEmpty(appSettings.getAlistWebdav()) || StringUtil.isEmpty(appSettings.getAlistWebdavUsername()) || StringUtil.isEmpty(appSettings.getAlistWebdavPassword())) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
                // Only reached when the matched target's credentials are complete.
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    AppUtils.runInThread(new ConfigRunnable(config, webdav));
                } else {
                    if (!webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    AppUtils.runInThread(new ConfigActionRunnable(config, webdav));
                }
                // Dismissal happens after the task is queued, so the queued work continues after
                // the dialog closes.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            }
            case 1: {
                Config config = (Config) target;
                String subscription = ((EditText) input).getText().toString();
                // Fails with NullPointerException, after the text has been read, if no Config was
                // given.
                config.getClass();
                // Empty input is ignored entirely: nothing is saved, no task starts and this
                // listener does not dismiss the dialog.
                if (StringUtil.isNotEmpty(subscription)) {
                    AppSettings appSettings = config.settings;
                    appSettings.setSingboxSubscription(subscription);
                    appSettings.save();
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // The subscription is saved before the SwitchTask is queued with the same
                    // string.
                    AppUtils.runInThread(new SwitchTask(0, subscription));
                    return;
                }
                return;
            }
            default: {
                // Other modes pass the EditText to SpiderController.submitInput, and this listener
                // does no further work.
                SpiderController.submitInput((SpiderController) target, (EditText) input);
                break;
            }
        }
    }
}
