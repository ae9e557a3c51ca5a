package com.github.ralmelia.spider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.listeners.ConfigActionRunnable;
import com.github.ralmelia.spider.merge.listeners.ConfigDialogClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigEditClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigEditListener;
import com.github.ralmelia.spider.merge.listeners.ConfigInputClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigRunnable;
import com.github.ralmelia.spider.merge.listeners.ConfigSaveClickListener;
import com.github.ralmelia.spider.merge.listeners.WebDavSaveClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigSaveListener;
import com.github.ralmelia.spider.merge.listeners.TgSearchToggleListener;
import com.github.ralmelia.spider.merge.listeners.ConfigTextClickListener;
import com.github.ralmelia.spider.merge.listeners.ConfigToggleListener;
import com.github.ralmelia.spider.merge.listeners.ConfirmClickListener;
import com.github.ralmelia.spider.merge.listeners.EditTextClickListener;
import com.github.ralmelia.spider.merge.listeners.InputConfirmListener;
import com.github.ralmelia.spider.merge.listeners.ModeToggleListener;
import com.github.ralmelia.spider.merge.listeners.PrefToggleListener;
import com.github.ralmelia.spider.merge.listeners.ResetClickListener;
import com.github.ralmelia.spider.merge.listeners.SaveTextClickListener;
import com.github.ralmelia.spider.merge.listeners.TaggedClickListener;
import com.github.ralmelia.spider.merge.listeners.ViewClickListener;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.m.ConfigCache;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The plug-in's settings, kept as JSON in {@link #getCache()}, and its settings screen: one row per setting
 * (named by its JSON name), which opens that setting's edit dialog, then one row per editor and one per action.
 */
public class Config {

    /** The settings the screen edits, by their JSON names (the local PanSou's and the drives' play threads by their common part). */
    static final String[] ROWS = {"wogg_site", "panSouEndpoint", "tgSearchApi", "pan_search_sort", "pan_play_sort", "panSouBackup", "code", "pansouLocal", "playThread"};

    /** The screen's other editors, by what they open: the sing-box subscription, the text files, the accounts, the switches. */
    static final String[] EDITORS = {"singboxSubscription", "textFile1", "textFile2", "textFile3", "textFile4", "webdavAccount", "pinglianAccount",
            "driveSwitches", "panSouSwitches", "tgSearchSwitches", "speedSwitch"};

    /** The screen's actions, by what they run: the WebDAV backup, ConfigRunnable's kinds 1-4, the remote-config dialog, the sing-box reset, the drive sign-in dialog. */
    static final String[] ACTIONS = {"backup", "sync", "refresh", "reset", "reload", "remoteConfig", "singboxReset", "driveSignIn"};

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
        for (String[] keys : new String[][]{ROWS, EDITORS, ACTIONS}) for (String key : keys) {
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
        // the backup's two targets are named by hidden strings, so the row passes "", the first one's name at run time
        if (kind == 0) new ConfigDialogClickListener(config, "", 0).onClick(null, 0);
        else if (kind == 5) new ConfigActionRunnable(config, 2).run();
        else if (kind == 6) new ResetClickListener(0, config).onClick(null, 0);
        else if (kind == 7) SearchEngine.getInstance().refresh();
        else if (kind > 0) AppUtils.runInThread(new ConfigRunnable(config, kind));
        if (kind >= 0) return;
        Context context = view.getContext();
        EditText input = new EditText(context), user = new EditText(context), password = new EditText(context);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(input);
        DialogInterface.OnClickListener save = null;
        switch (key) {
            case "wogg_site": save = new ConfigEditListener(config, input, 0); break;
            case "panSouEndpoint": save = new ConfigEditListener(config, input, 1); break;
            case "tgSearchApi": save = new ConfigSaveListener(config, input, 0); break;
            case "pan_search_sort": save = new ConfigSaveListener(config, input, 1); break;
            case "pan_play_sort": save = new ConfigTextClickListener(config, input, 0); break;
            case "panSouBackup": save = new ConfigTextClickListener(config, input, 1); break;
            case "code": save = new InputConfirmListener(config, input, 0); break;
            case "pansouLocal": save = new ConfigInputClickListener(config, input, key, 0); break;
            case "playThread": save = new ConfigInputClickListener(config, input, key, 1); break;
            case "singboxSubscription": save = new ConfirmClickListener(config, input, 1); break;
            case "textFile1": save = new SaveTextClickListener(input); break;
            case "textFile2": save = new EditTextClickListener(input, 0); break;
            case "textFile3": save = new EditTextClickListener(input, 1); break;
            case "textFile4": save = new TaggedClickListener(0, input); break;
            // the account's type names one of the two WebDAV targets, whose names are hidden: "" is the first one's at run time
            case "webdavAccount": save = new WebDavSaveClickListener(config, input, user, password, ""); fields.addView(user); fields.addView(password); break;
            case "pinglianAccount": save = new ConfigSaveClickListener(config, input, password); fields.addView(password); break;
            case "driveSwitches": fields = switches(config, context, 0); break;
            case "panSouSwitches": fields = switches(config, context, 1); break;
            case "tgSearchSwitches": fields = switches(config, context, 2); break;
            case "speedSwitch": fields = switches(config, context, 3); break;
            default: save = new ConfigEditClickListener(config, input, key); break;
        }
        new AlertDialog.Builder(context).setTitle(key).setView(fields)
                .setPositiveButton(android.R.string.ok, save).show();
    }

    /**
     * A switch dialog's switches, built as ConfigActionRunnable's remote-config switch: one per key the kind's listener
     * compares (ConfigToggleListener, PrefToggleListener, TgSearchToggleListener, ModeToggleListener), each showing the
     * setting of that key; the keys and labels are hidden strings, "" at run time.
     */
    private static LinearLayout switches(Config config, Context context, int kind) {
        AppSettings prefs = settings;
        boolean[] states = new boolean[][]{
                {prefs.isUcEnable(), prefs.isQuarkEnable(), prefs.getAliEnable(), prefs.getBaiduEnable(), prefs.getCloud123Enable(),
                        prefs.getCloud115Enable(), prefs.getCloud139Enable(), prefs.getCloud189Enable(), prefs.isThunderEnable()},
                {prefs.isPanSouRefresh(), prefs.isPanSouFolder(), prefs.isPanSouLocal()},
                {prefs.isTgsearchLocal(), prefs.isTgsearchImage()}, {prefs.getAigoSpeedSwitch()}}[kind];
        HashMap<String, Boolean> stateMap = new HashMap<>();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (boolean state : states) {
            Pair<String, String> entry = new Pair<>("", "");
            Switch toggle = new Switch(context);
            toggle.setChecked(state);
            toggle.setOnCheckedChangeListener(kind == 0 ? new ConfigToggleListener(config, stateMap, "", entry) : kind == 1 ? new PrefToggleListener(config, stateMap, "", entry)
                    : kind == 2 ? new TgSearchToggleListener(config, stateMap, "", entry) : new ModeToggleListener(config, stateMap, "", entry));
            layout.addView(toggle);
        }
        return layout;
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
