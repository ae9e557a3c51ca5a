/*
 * Downloads the remote config file named in the settings and, when it parses as a ConfigCache,
 * stores it beside the settings file as config_cache.json and refreshes the config.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.m.ConfigCache;
import com.google.gson.Gson;

import java.io.File;

/** The cached switches and options from the remote config file: kept in config_cache.json and read again. */
public final class RemoteConfig {

    public static void load() {
        String path = Config.settings.getRemoteConfigPath();
        if (StringUtil.isEmpty(path)) return;
        String json = HttpClient.get(path, null, null);
        try {
            // An empty or unparsable reply returns early, so an existing cached copy is kept.
            if (new Gson().fromJson(json, ConfigCache.class) == null) return;
        } catch (RuntimeException e) {
            return;
        }
        FileUtils.writeString(new File(Config.getCache().getParentFile(), "config_cache.json"), json);
        Config.doRefresh(null);
    }
}
