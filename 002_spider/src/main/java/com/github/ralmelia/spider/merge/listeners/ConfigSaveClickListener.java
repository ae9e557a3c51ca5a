/*
 * Stores a username and password pair from two dialog fields into the AppSettings of the given
 * Config. It then starts MaintenanceRunnable(0) on a background thread and closes the dialog. If
 * either value is still empty after the fallback, it only posts a toast.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class ConfigSaveClickListener implements DialogInterface.OnClickListener {

    public final Config config;
    public final EditText nameInput;
    public final EditText valueInput;

    public ConfigSaveClickListener(Config config, EditText nameInput, EditText valueInput) {
        this.config = config;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Config config = this.config;
        String username = nameInput.getText().toString();
        String password = valueInput.getText().toString();
        boolean passwordEmpty = StringUtil.isEmpty(password);
        AppSettings settings = config.settings;
        // An empty password field keeps the stored password
        if (passwordEmpty) {
            password = settings.getPinglianPassword();
        }

        // The check runs after the fallback, so an empty password field passes when a password is
        // already stored. An empty username always fails.
        if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password)) {
            settings.setPinglianUsername(username);
            settings.setPinglianPassword(password);
            settings.save();
            // The background task is started only after save() has run.
            AppUtils.runInThread(new MaintenanceRunnable(0));
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Nothing is written on this path and the dialog stays open.
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
    }
}
