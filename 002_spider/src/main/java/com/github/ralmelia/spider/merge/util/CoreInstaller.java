/*
 * Starts the sing-box core when the settings allow: its start script is rewritten into the
 * plug-in's folder, then run by sh with the subscription as its argument.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.m.AppSettings;

/** The sing-box core: started by its script with the subscription, when its switch is on. */
public final class CoreInstaller {

    public static void launch() {
        AppSettings settings = Config.settings;
        // Needs the switch on and a non-empty subscription; otherwise nothing is written or
        // started.
        if (!settings.isInitSingBoxSwitch() || StringUtil.isEmpty(settings.getSingboxSubscription())) return;
        ResourceInstaller.writeScript();
        try {
            // The process is started, not waited for; a failure to start only reaches the debug
            // log.
            new ProcessBuilder("sh", ResourceInstaller.scriptFile().getAbsolutePath(), settings.getSingboxSubscription())
                    .directory(FileUtils.getStorageDir()).redirectErrorStream(true).start();
        } catch (Exception e) {
            SpiderDebug.log(e);
        }
    }

    public static void logScriptPath() {
        SpiderDebug.log("sh " + ResourceInstaller.scriptFile().getAbsolutePath());
    }
}
