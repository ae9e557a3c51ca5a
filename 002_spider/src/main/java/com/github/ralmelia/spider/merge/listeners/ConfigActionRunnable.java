/*
 * Runs one of four config actions chosen by the mode fixed at construction. Mode 1 and the default
 * branch hand the Config to static Config methods. Mode 0 starts a WebDAV backup using credentials
 * read from the config's settings. Mode 2 builds and shows a settings dialog whose switch and text
 * field feed two listeners that share this config.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.app.AlertDialog;
import android.util.Pair;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;

import java.util.Arrays;
import java.util.HashMap;

public final class ConfigActionRunnable implements Runnable {
    public final int mode;
    public final Config config;

    /**
     * The string argument is neither stored nor read; this constructor always selects mode 0, the
     * WebDAV backup.
     */
    public ConfigActionRunnable(Config config, String webdav) {
        this.mode = 0;
        this.config = config;
    }

    public ConfigActionRunnable(Config config, int mode) {
        this.mode = mode;
        this.config = config;
    }

    @Override
    public final void run() {
        Config config = this.config;
        // Any value other than 0, 1 or 2, negatives included, reaches the default branch.
        switch (mode) {
            case 1:
                Config.runScheduledAction(config);
                return;
            case 0:
        com.github.ralmelia.spider.merge.m.AppSettings appSettings = config.settings;
        // URL, username and password are read from the settings when run() executes, not when the
        // runnable is built, so later settings changes are picked up.
        com.github.ralmelia.spider.merge.util.WebDavSync.backup(appSettings.getAlistWebdav(), appSettings.getAlistWebdavUsername(), appSettings.getAlistWebdavPassword(), com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        return;
            case 2:
        com.github.ralmelia.spider.merge.m.AppSettings prefs = config.settings;
        try {
            // Per-key on/off state, seeded from the settings before any switch exists and handed
            // to each switch's listener.
            HashMap stateMap = new HashMap<>();
            stateMap.put(com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}), prefs.isRemoteConfig());
            int padding = com.github.ralmelia.spider.merge.util.SpiderUtil.dpToPx(16);
            LinearLayout layout = new LinearLayout(Init.context());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            // One switch is built per key/label pair; the list holds a single pair, so exactly one
            // switch is added.
            for (Pair entry : Arrays.asList(new Pair[]{new Pair<>(com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}), com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}))})) {
                String key = (String) entry.first;
                Switch toggle = new Switch(Init.context());
                toggle.setText((CharSequence) entry.second);
                // Boolean.TRUE.equals leaves the switch off when the key is absent or maps to
                // null, instead of failing on unboxing.
                toggle.setChecked(Boolean.TRUE.equals(stateMap.get(key)));
                toggle.setPadding(0, com.github.ralmelia.spider.merge.util.SpiderUtil.dpToPx(12), 0, com.github.ralmelia.spider.merge.util.SpiderUtil.dpToPx(12));
                toggle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                toggle.setOnCheckedChangeListener(new NotifyToggleListener(config, stateMap, key, entry));
                layout.addView(toggle);
            }
            // A ScrollView takes one child, so the whole layout is wrapped; the text field added
            // to the layout afterwards still shows inside it.
            ScrollView scrollView = new ScrollView(Init.context());
            scrollView.addView(layout);
            TextView editText = new EditText(Init.context());
            editText.setText(prefs.getRemoteConfigPath());
            layout.addView(editText);
            // The dialog uses the activity rather than the application context, since an
            // AlertDialog needs an activity window. The negative button has no listener and only
            // closes the dialog. The positive button passes the text field to
            // ConfigDialogClickListener in its mode 1.
            new AlertDialog.Builder(Init.getActivity()).setTitle(com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {})).setView(scrollView)
                    .setNegativeButton(com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}), null)
                    .setPositiveButton(com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}), new ConfigDialogClickListener(config, editText, 1))
                    .show();
        } catch (Exception e) {
            // If building or showing the dialog fails, the error is logged with a fresh
            // StringBuilder and no dialog appears.
            StringBuilder sb = new StringBuilder();
            com.github.ralmelia.spider.merge.pan.DecodeAppender.logError(new byte[] {}, new byte[] {}, sb, e);
        }
        return;
            default:
        Config.runDeferredAction(config);
        return;
        }
    }
}
