/*
 * Dialog button handler whose meaning depends on the mode and on how the untyped target and input
 * are cast. Mode 0 checks the WebDAV credentials stored in the Config settings for the chosen
 * target name, posts a toast and starts one of two background runnables. Mode 1 saves the typed
 * remote config path into the settings. Other modes pass the dialog's text field to SiteApi.
 * Callers must pair each mode with matching objects, or a ClassCastException is thrown on click.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.SiteApi;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ConfigDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Cast to Config in modes 0 and 1, and to SiteApi in any other mode.
     */
    public final Object target;
    /**
     * Cast to the target name String in mode 0, and to an EditText in every other mode.
     */
    public final Object input;
    public final int mode;

    public ConfigDialogClickListener(Object target, Object input, int mode) {
        this.mode = mode;
        this.target = target;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object target = this.target;
        Object input = this.input;
        switch (this.mode) {
            case 0: {
                Config config = (Config) target;
                String webdav = (String) input;
                // Throws NullPointerException here if no Config was supplied, before any setting
                // is read.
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
                    // A name that matches neither known target ends the click silently, with no
                    // toast and no dismiss.
                    if (!webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    if (StringUtil.isEmpty(appSettings.getAlistWebdav()) || StringUtil.isEmpty(appSettings.getAlistWebdavUsername()) || StringUtil.isEmpty(appSettings.getAlistWebdavPassword())) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
                // Reached only when the matched target's credentials are complete. The toast is
                // posted before the task is queued.
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // The name is compared again to choose the runnable: the first match gets
                // ConfigRunnable, the second gets ConfigActionRunnable, and a name matching
                // neither returns with the dialog still open.
                if (webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    AppUtils.runInThread(new ConfigRunnable(config, webdav));
                } else {
                    if (!webdav.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    AppUtils.runInThread(new ConfigActionRunnable(config, webdav));
                }
                // The dialog closes only after a task has been handed to runInThread, so the work
                // runs off the click thread after the dialog is gone.
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            }
            case 1: {
                Config config = (Config) target;
                EditText editText = (EditText) input;
                config.getClass();
                String path = editText.getText().toString();
                boolean hasPath = StringUtil.isNotEmpty(path);
                AppSettings appSettings = config.settings;
                // Empty text stores an empty string rather than keeping the old path. Both
                // branches save immediately.
                if (hasPath) {
                    appSettings.setRemoteConfigPath(path);
                    appSettings.save();
                } else {
                    appSettings.setRemoteConfigPath("");
                    appSettings.save();
                }
                dialogInterface.dismiss();
                return;
            }
            default: {
                // Other modes hand the submission to SiteApi together with the EditText. This
                // listener does not dismiss the dialog in that case.
                SiteApi.submitInput((SiteApi) target, (EditText) input);
                break;
            }
        }
    }
}
