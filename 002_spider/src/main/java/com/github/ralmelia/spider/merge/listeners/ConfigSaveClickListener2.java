package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ConfigSaveClickListener2 implements DialogInterface.OnClickListener {
    public final Config config;
    public final EditText fieldOne;
    public final EditText fieldTwo;
    public final EditText fieldThree;
    public final String type;

    public ConfigSaveClickListener2(Config config, EditText editText, EditText editText2, EditText editText3, String type) {
        super();
        this.config = config;
        this.fieldOne = editText;
        this.fieldTwo = editText2;
        this.fieldThree = editText3;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Config config = this.config;
        config.getClass();
        String obj = this.fieldOne.getText().toString();
        String obj2 = this.fieldTwo.getText().toString();
        String obj3 = this.fieldThree.getText().toString();
        boolean e = StringUtil.isNotEmpty(obj);
        String type = this.type;
        AppSettings appSettings = config.settings;
        if (e) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdav(obj);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdav(obj);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdav("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdav("");
        }
        if (StringUtil.isNotEmpty(obj2)) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdavUsername(obj2);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdavUsername(obj2);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdavUsername("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdavUsername("");
        }
        if (StringUtil.isNotEmpty(obj3)) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdavPassword(obj3);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdavPassword(obj3);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdavPassword("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdavPassword("");
        }
        appSettings.save();
        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
