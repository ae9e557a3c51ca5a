/*
 * Saves the text typed into a dialog's EditText into one of five string settings, then dismisses
 * the dialog. The key given at construction is matched against decoded constant strings to choose
 * a setter on the Config's AppSettings. Each setter is followed right away by save(), so the
 * change is persisted at once. A key that matches none of the five writes nothing, but the dialog
 * is still dismissed.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;

public final class ConfigEditClickListener implements DialogInterface.OnClickListener {
    public final Config config;
    public final EditText input;
    public final String key;

    public ConfigEditClickListener(Config config, EditText input, String key) {
        this.config = config;
        this.input = input;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // The fallback to an empty string means a setter is never handed null, and an empty field
        // stores an empty value.
        String value = text;
        if (text == null) {
            value = "";
        }

        AppSettings settings = config.settings;
        String key = this.key;
        // Dispatch has two stages. The hash code narrows the key to at most one case, and equals
        // against the decoded string confirms it, so a colliding hash cannot select the wrong
        // setter. index stays -1 when nothing matches.
        int index = -1;
        switch (key.hashCode()) {
            case -1707861711:
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    index = 2;
                }
                break;
            case -725549975:
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    index = 3;
                }
                break;
            case 76403278:
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    index = 4;
                }
                break;
            case 1779245107:
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    index = 1;
                }
                break;
            case 1937044864:
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    index = 0;
                }
                break;
        }

        // Index 0 sets the app id, 1 the app hash, 2 the session, 3 the v1 session and 4 the
        // proxy. An index of -1 skips all of them and skips save().
        switch (index) {
            case 0:
                settings.setTgSearchAppId(value);
                settings.save();
                break;
            case 1:
                settings.setTgSearchAppHash(value);
                settings.save();
                break;
            case 2:
                settings.setTgSearchAppSession(value);
                settings.save();
                break;
            case 3:
                settings.setTgSearchAppSessionV1(value);
                settings.save();
                break;
            case 4:
                settings.setTgSearchProxy(value);
                settings.save();
                break;
        }

        // Reached whether or not a setting was written.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
