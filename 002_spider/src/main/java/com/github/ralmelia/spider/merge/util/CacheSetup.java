package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.crawler.SpiderDebug;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;

/** The plug-in's cache folder: named texts as files, and the config entries kept in one JSON file there. */
public final class CacheSetup {

    public static File jsonFile;

    private static File folder() {
        return FileUtils.fetchFile("cache");
    }

    /** Makes the cache folder and its entries file at startup. */
    public static synchronized void initialize() {
        jsonFile = new File(folder(), "entries.json");
        if (!jsonFile.exists()) FileUtils.writeString(jsonFile, "{}");
    }

    /** Keeps a text under its name in the cache folder. */
    public static void save(String name, String text) {
        FileUtils.writeString(new File(folder(), name), text);
    }

    /** Keeps one config entry in the entries file. */
    public static synchronized void saveConfigEntry(String key, String value) {
        if (jsonFile == null) initialize();
        HashMap<String, String> entries = new Gson().fromJson(FileUtils.readFile(jsonFile), new TypeToken<HashMap<String, String>>() { }.getType());
        if (entries == null) entries = new HashMap<>();
        entries.put(key, value);
        FileUtils.writeString(jsonFile, new Gson().toJson(entries));
    }

    public static void logPath() {
        SpiderDebug.log(folder().getAbsolutePath());
    }
}
