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
    public final Object config;
    public final Object input;
    public final int mode;

    public ConfigDialogClickListener(Object config, Object input, int mode) {
        this.mode = mode;
        this.config = config;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.config;
        Object obj2 = this.input;
        switch (this.mode) {
            case 0: {
                Config config = (Config) obj;
                String str = (String) obj2;
                config.getClass();
                String xorDecode = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                AppSettings appSettings = config.settings;
                // All three WebDAV values of the chosen target must be set before the task starts
                if (str.equals(xorDecode)) {
                    if (StringUtil.isEmpty(appSettings.getJianguoyunWebdav()) || StringUtil.isEmpty(appSettings.getJianguoyunWebdavUsername()) || StringUtil.isEmpty(appSettings.getJianguoyunWebdavPassword())) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        return;
                    }
                } else {
                    if (!str.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    if (StringUtil.isEmpty(appSettings.getAlistWebdav()) || StringUtil.isEmpty(appSettings.getAlistWebdavUsername()) || StringUtil.isEmpty(appSettings.getAlistWebdavPassword())) {
                        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        return;
                    }
                }
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (str.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    AppUtils.runInThread(new ConfigRunnable(config, str));
                } else {
                    if (!str.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        return;
                    }
                    AppUtils.runInThread(new ConfigActionRunnable(config, str));
                }
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                    break;
                }
                break;
            }
            case 1: {
                Config config = (Config) obj;
                EditText editText = (EditText) obj2;
                config.getClass();
                String obj3 = editText.getText().toString();
                boolean e = StringUtil.isNotEmpty(obj3);
                AppSettings appSettings = config.settings;
                if (e) {
                    appSettings.setRemoteConfigPath(obj3);
                    appSettings.save();
                } else {
                    appSettings.setRemoteConfigPath("");
                    appSettings.save();
                }
                dialogInterface.dismiss();
                return;
            }
            default: {
                SiteApi.submitInput((SiteApi) obj, (EditText) obj2);
                break;
            }
        }
    }
}
