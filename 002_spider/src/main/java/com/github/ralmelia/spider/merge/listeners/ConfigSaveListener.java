/*
 * Dialog button handler that writes the EditText content into one field of the Config's settings
 * and persists it. Kind 0 goes to setTgSearchApi and every other kind to setPanSearchSort. Text
 * that StringUtil.isNotBlank rejects is stored as an empty string instead of the raw input. Each
 * branch calls save() before it dismisses the dialog.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

public final class ConfigSaveListener implements DialogInterface.OnClickListener {
    public final Config config;
    public final EditText input;
    /**
     * Only 0 is matched explicitly; any other value, negative ones included, takes the sort
     * branch.
     */
    public final int kind;

    public ConfigSaveListener(Config config, EditText input, int kind) {
        this.kind = kind;
        this.config = config;
        this.input = input;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                Config config = this.config;
                String text = this.input.getText().toString();
                // Whitespace-only input falls to the else branch and clears the setting to "", so
                // this listener stores either non-blank text or an empty string.
                if (StringUtil.isNotBlank(text)) {
                    AppSettings settings = config.settings;
                    settings.setTgSearchApi(text);
                    settings.save();
                } else {
                    AppSettings settings2 = config.settings;
                    settings2.setTgSearchApi("");
                    settings2.save();
                }
                // Dismissal runs after save() returns, and the null check lets the handler be
                // called without a dialog and not fail.
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
            default:

                Config config2 = this.config;
                String text2 = this.input.getText().toString();
                if (StringUtil.isNotBlank(text2)) {
                    AppSettings settings3 = config2.settings;
                    settings3.setPanSearchSort(text2);
                    settings3.save();
                } else {
                    AppSettings settings4 = config2.settings;
                    settings4.setPanSearchSort("");
                    settings4.save();
                }
                if (dialogInterface != null) dialogInterface.dismiss();
                break;
        }
    }
}
