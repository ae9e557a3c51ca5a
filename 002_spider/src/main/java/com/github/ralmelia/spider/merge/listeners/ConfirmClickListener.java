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
    public final Object first;
    public final Object second;

    public ConfirmClickListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.first;
        Object obj2 = this.second;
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
                String obj3 = ((EditText) obj2).getText().toString();
                config.getClass();
                if (StringUtil.isNotEmpty(obj3)) {
                    AppSettings appSettings = config.settings;
                    appSettings.setSingboxSubscription(obj3);
                    appSettings.save();
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    AppUtils.runInThread(new SwitchTask(0, obj3));
                    return;
                }
                return;
            }
            default: {
                SpiderController.submitInput((SpiderController) obj, (EditText) obj2);
                break;
            }
        }
    }
}
