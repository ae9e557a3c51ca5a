/*
 * Copies a dialog's address, user and password fields into config.settings for one of two WebDAV
 * targets picked by type, then saves the settings and posts a toast. Each field is handled on its
 * own: non-empty text is stored, and empty text resets the stored value to "". A type that matches
 * neither target changes no setting, but the save and the toast still happen.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class WebDavSaveClickListener implements DialogInterface.OnClickListener {
    public final Config config;
    public final EditText urlInput;
    public final EditText usernameInput;
    public final EditText passwordInput;
    /**
     * Compared against two names produced by FileUtil.xorDecode; only those two select a target.
     */
    public final String type;

    public WebDavSaveClickListener(Config config, EditText urlInput, EditText usernameInput, EditText passwordInput, String type) {
        super();
        this.config = config;
        this.urlInput = urlInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Config config = this.config;
        // Dereferences config, so a null config throws NullPointerException before any field is
        // read.
        config.getClass();
        // Text is used as typed, with no trimming here.
        String url = this.urlInput.getText().toString();
        String username = this.usernameInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        boolean hasUrl = StringUtil.isNotEmpty(url);
        String type = this.type;
        AppSettings appSettings = config.settings;
        // Example: url "", user "u" and password "" with the first type clear the address, store
        // "u" and clear the password.
        if (hasUrl) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdav(url);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdav(url);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdav("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdav("");
        }
        if (StringUtil.isNotEmpty(username)) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdavUsername(username);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdavUsername(username);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdavUsername("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdavUsername("");
        }
        if (StringUtil.isNotEmpty(password)) {
            if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setJianguoyunWebdavPassword(password);
            } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                appSettings.setAlistWebdavPassword(password);
            }
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setJianguoyunWebdavPassword("");
        } else if (type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            appSettings.setAlistWebdavPassword("");
        }
        // A single save after all three fields are set, so the settings are persisted together.
        appSettings.save();
        // Posted even when type matched neither target.
        ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
