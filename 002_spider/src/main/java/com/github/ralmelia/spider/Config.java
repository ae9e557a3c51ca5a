package com.github.ralmelia.spider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.listeners.ConfigActionRunnable;
import com.github.ralmelia.spider.merge.listeners.ConfigDialogClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigEditClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigEditListener;
import com.github.ralmelia.spider.merge.listeners.ConfigRunnable;
import com.github.ralmelia.spider.merge.listeners.ConfigSaveListener;
import com.github.ralmelia.spider.merge.listeners.ConfigTextClickListener;
import com.github.ralmelia.spider.merge.listeners.ViewClickListener;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.m.ConfigCache;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

/**
 * The plug-in's settings, kept as JSON in {@link #getCache()}, and its settings screen: one row per setting
 * (named by its JSON name), which opens that setting's edit dialog, then one row per action.
 */
public class Config {

    /** The settings the screen edits, by their JSON names. */
    static final String[] ROWS = {"wogg_site", "panSouEndpoint", "tgSearchApi", "pan_search_sort", "pan_play_sort", "panSouBackup"};

    /** The screen's actions, by what they run: the WebDAV backup, ConfigRunnable's kinds 1-4, the remote-config dialog. */
    static final String[] ACTIONS = {"backup", "sync", "refresh", "reset", "reload", "remoteConfig"};

    public static AppSettings settings = load();

    private static ConfigCache configCache;

    /** The cached switches and options, read once from config_cache.json beside the settings. */
    public static synchronized ConfigCache getConfigCache() {
        if (configCache == null) {
            ConfigCache saved = new Gson().fromJson(FileUtils.readFile(new File(getCache().getParentFile(), "config_cache.json")), ConfigCache.class);
            configCache = saved != null ? saved : new ConfigCache();
        }
        return configCache;
    }

    public static File getCache() {
        return new File(Init.context().getFilesDir(), "config.json");
    }

    /** Opens the settings screen over the activity. */
    public void show(Activity activity) {
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (String[] keys : new String[][]{ROWS, ACTIONS}) for (String key : keys) {
            TextView row = new TextView(activity);
            row.setText(key);
            row.setTag(key);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new ViewClickListener(0, this));
            rows.addView(row);
        }
        new AlertDialog.Builder(activity).setView(rows).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** A row on the settings screen was clicked: run the action, or edit the setting, its tag names. */
    public static void handleClick(Config config, View view) {
        String key = String.valueOf(view.getTag());
        int kind = Arrays.asList(ACTIONS).indexOf(key);
        // the backup's two targets are named by hidden strings; the row takes the first
        if (kind == 0) new ConfigDialogClickListener(config, FileUtil.xorDecode(new byte[]{}, new byte[]{}), 0).onClick(null, 0);
        else if (kind == 5) new ConfigActionRunnable(config, 2).run();
        else if (kind > 0) AppUtils.runInThread(new ConfigRunnable(config, kind));
        if (kind >= 0) return;
        EditText input = new EditText(view.getContext());
        DialogInterface.OnClickListener save;
        switch (key) {
            case "wogg_site": save = new ConfigEditListener(config, input, 0); break;
            case "panSouEndpoint": save = new ConfigEditListener(config, input, 1); break;
            case "tgSearchApi": save = new ConfigSaveListener(config, input, 0); break;
            case "pan_search_sort": save = new ConfigSaveListener(config, input, 1); break;
            case "pan_play_sort": save = new ConfigTextClickListener(config, input, 0); break;
            case "panSouBackup": save = new ConfigTextClickListener(config, input, 1); break;
            default: save = new ConfigEditClickListener(config, input, key); break;
        }
        new AlertDialog.Builder(view.getContext()).setTitle(key).setView(input)
                .setPositiveButton(android.R.string.ok, save).show();
    }

    /** Takes the settings from a remote JSON file and keeps them. */
    public static void loadUrl(Config config, String url) {
        AppSettings remote = new Gson().fromJson(HttpClient.get(url, null, null), AppSettings.class);
        if (remote == null) return;
        settings = remote;
        settings.save();
        ToastManager.postToast(url);
    }

    /** Syncs the settings from the remote config path. */
    public static void doSync(Config config) {
        String path = settings.getRemoteConfigPath();
        if (path != null && !path.isEmpty()) loadUrl(config, path);
    }

    /** Reads the cached switches again. */
    public static synchronized void doRefresh(Config config) {
        configCache = null;
    }

    /** Back to the default settings. */
    public static void doReset(Config config) {
        settings = new AppSettings();
        settings.save();
    }

    /** Reads the kept settings again, as after a restart. */
    public static void doReload(Config config) {
        settings = load();
    }

    /** The scheduled sync: only while the remote config is switched on. */
    public static void runScheduledAction(Config config) {
        if (settings.isRemoteConfig()) doSync(config);
    }

    /** After a restore, the host starts afresh to read the settings. */
    public static void runDeferredAction(Config config) {
        Init.restartApp();
    }

    private static AppSettings load() {
        AppSettings saved = new Gson().fromJson(FileUtils.readFile(getCache()), AppSettings.class);
        return saved != null ? saved : new AppSettings();
    }
}
