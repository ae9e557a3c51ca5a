package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

/** Holds the plug-in's settings, kept as JSON in {@link #getCache()}. */
public class Config {

    public static AppSettings settings = load();

    public static File getCache() {
        return new File(Init.context().getFilesDir(), "config.json");
    }

    private static AppSettings load() {
        AppSettings saved = new Gson().fromJson(FileUtils.readFile(getCache()), AppSettings.class);
        return saved != null ? saved : new AppSettings();
    }
}
