/*
 * Handles the confirm button of a one-field settings dialog. It reads the EditText, matches the
 * setting key against known names and writes the input into the AppSettings held by the given
 * Config, then saves and closes the dialog. When kind is 0, the raw text goes into one of two
 * string settings. Any other kind parses the text as an integer thread count for one of nine
 * play-thread setters and then posts a toast. Keys are matched on String.hashCode first and
 * confirmed with equals, so a key whose hash collides but whose text differs changes no setting.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

/**
 * A single listener class serves both dialog styles, with kind choosing between them, so one
 * instance is built per field with its key.
 */
public final class ConfigInputClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 selects the free-text branch in onClick; any other value selects the integer thread-count
     * branch.
     */
    public final int kind;
    public final Config config;
    public final EditText input;
    /**
     * Must be non-null, because onClick calls hashCode on it before any comparison.
     */
    public final String key;

    public ConfigInputClickListener(Config config, EditText input, String key, int kind) {
        this.kind = kind;
        this.config = config;
        this.input = input;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every path of the hash switch below assigns option before the option switch reads it.
        int option = 6;
        String key = this.key;
        EditText input = this.input;
        int mode = this.kind;
        switch (mode) {
            case 0:
                // Empty text is accepted on this branch and stored as it is, which sets the chosen
                // setting to an empty string.
                String text = input.getText().toString();
                if (text == null) {
                    text = "";
                }

                int hash;
                AppSettings settings;
                // The labelled block lets an unknown key jump past save() with break apply and
                // still reach the dismiss that follows.
                apply:
                {
                    // The hash narrows the key to one candidate name and equals confirms it. A
                    // hash miss or a failed equals leaves choice at -1.
                    hash = key.hashCode();
                    byte choice = -1;
                    switch (hash) {
                        case -2079714352:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                choice = 1;
                            }
                            break;
                        case 76403278:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                choice = 0;
                            }
                    }

                    // choice 0 and 1 each call one string setter. For -1 nothing is set and the
                    // block is left before save().
                    settings = config.settings;
                    switch (choice) {
                        case 0:
                            settings.setPansouLocalProxy(text);
                            break;
                        case 1:
                            settings.setPansouLocalChannels(text);
                            break;
                        default:
                            break apply;
                    }

                    // Runs only after exactly one setter has changed the settings.
                    settings.save();
                }

                // The dialog closes whether or not a setting was stored.
                if (dialog != null) {
                    dialog.dismiss();
                }

                return;
            default:
                // Empty input skips parsing, saving and the toast, and only falls through to the
                // dismiss.
                String value = input.getText().toString();
                if (StringUtil.isNotEmpty(value)) {
                    byte noMatch = -1;
                    // Nine candidate names map to option values 0 to 8. Any hash miss or equals
                    // mismatch gives -1. For example, a key whose hash is 3726 but whose text
                    // differs gets -1, and then no setter runs.
                    switch (key.hashCode()) {
                        case -1334895388:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 8;
                            } else {
                                option = -1;
                            }
                            break;
                        case 3726:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 1;
                            } else {
                                option = -1;
                            }
                            break;
                        case 96670:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 2;
                            } else {
                                option = -1;
                            }
                            break;
                        case 93498907:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 3;
                            } else {
                                option = -1;
                            }
                            break;
                        case 107940278:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 0;
                            } else {
                                option = -1;
                            }
                            break;
                        case 1094596544:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 7;
                            } else {
                                option = -1;
                            }
                            break;
                        case 1094596573:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 5;
                            } else {
                                option = -1;
                            }
                            break;
                        case 1094596610:
                            if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = 6;
                            } else {
                                option = -1;
                            }
                            break;
                        case 1094596765:
                            if (!key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                                option = -1;
                            } else {
                                option = 4;
                            }
                            break;
                        default:
                            option = noMatch;
                    }

                    settings = config.settings;
                    // Each option passes the parsed count to one setter and saves at once.
                    // Integer.parseInt throws NumberFormatException for text such as 2a, and
                    // nothing here catches it, so the toast and the dismiss are skipped in that
                    // case.
                    switch (option) {
                        case 0:
                            settings.setQuarkPlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 1:
                            settings.setUcPlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 2:
                            settings.setAliPlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 3:
                            settings.setBaiduPlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 4:
                            settings.setCloud189PlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 5:
                            settings.setCloud123PlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 6:
                            settings.setCloud139PlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 7:
                            settings.setCloud115PlayThread(Integer.parseInt(value));
                            settings.save();
                            break;
                        case 8:
                            settings.setThunderPlayThread(Integer.parseInt(value));
                            settings.save();
                    }

                    // Posted for every non-empty value that parses, including an unmatched key
                    // (option -1) where nothing was saved.
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }

                // Also reached for empty input, so the dialog closes without a toast then.
                if (dialog != null) {
                    dialog.dismiss();
                }

        }
    }
}
