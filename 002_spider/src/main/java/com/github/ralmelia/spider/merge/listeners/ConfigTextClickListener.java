/*
 * Saves the text of one EditText into the Config settings when a dialog button is clicked. Mode 0
 * writes the pan play sort value and any other mode writes the pan search backup value. Each write
 * is followed by an immediate save and a null-checked dismiss.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.m.AppSettings;

public final class ConfigTextClickListener implements DialogInterface.OnClickListener {
    public final Config config;
    public final EditText editText;
    public final int mode;

    public ConfigTextClickListener(Config config, EditText editText, int mode) {
        this.mode = mode;
        this.config = config;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                Config config = this.config;
                // Throws NullPointerException when the listener was built without a Config.
                config.getClass();
                String text = this.editText.getText().toString();
                boolean hasText = StringUtil.isNotEmpty(text);
                AppSettings appSettings = config.settings;
                // Blank input is stored as an empty string, so clearing the field clears the saved
                // sort.
                if (hasText) {
                    appSettings.setPanPlaySort(text);
                    appSettings.save();
                } else {
                    appSettings.setPanPlaySort("");
                    appSettings.save();
                }
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            }
            default: {
                Config config = this.config;
                config.getClass();
                String text = this.editText.getText().toString();
                StringUtil.isNotEmpty(text);
                AppSettings appSettings = config.settings;
                // Unlike mode 0, the text is stored exactly as typed, even when it is empty.
                appSettings.setPanSouBackup(text);
                appSettings.save();
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
                break;
            }
        }
    }
}
