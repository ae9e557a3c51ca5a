package com.github.ralmelia.spider;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.listeners.ConfigEditClickListener;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.m.ConfigCache;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

/** Holds the plug-in's settings, kept as JSON in {@link #getCache()}. */
public class Config {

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

    /** A setting's row on the settings screen was clicked: edit the setting its tag names. */
    public static void handleClick(Config config, View view) {
        String key = String.valueOf(view.getTag());
        EditText input = new EditText(view.getContext());
        new AlertDialog.Builder(view.getContext()).setTitle(key).setView(input)
                .setPositiveButton(android.R.string.ok, new ConfigEditClickListener(config, input, key)).show();
    }

    private static AppSettings load() {
        AppSettings saved = new Gson().fromJson(FileUtils.readFile(getCache()), AppSettings.class);
        return saved != null ? saved : new AppSettings();
    }
}
