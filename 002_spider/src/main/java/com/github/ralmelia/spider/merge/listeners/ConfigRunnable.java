/*
 * Runs one of five Config actions, chosen by a type code, so the action can be handed to any
 * Runnable executor. Type 0 reads the WebDAV URL, username and password from the settings and
 * passes them with a decoded name to WebDavSync.backup. Types 1 to 3 and the default call static
 * Config operations on the held config.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.WebDavSync;

public final class ConfigRunnable implements Runnable {
    public final int type;
    public final Config config;

    /**
     * The webdav argument is not stored. This constructor only fixes the type at 0, the backup
     * path.
     */
    public ConfigRunnable(Config config, String webdav) {
        this.type = 0;
        this.config = config;
    }

    public ConfigRunnable(Config config, int type) {
        this.type = type;
        this.config = config;
    }

    @Override
    public final void run() {
        int type = this.type;
        Config config = this.config;
        switch (type) {
            case 0: {
                AppSettings settings = config.settings;
                String url = settings.getJianguoyunWebdav();
                String username = settings.getJianguoyunWebdavUsername();
                String password = settings.getJianguoyunWebdavPassword();
                WebDavSync.backup(url, username, password, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                break;
            }
            case 1:
                Config.doSync(config);
                break;
            case 2:
                Config.doRefresh(config);
                break;
            case 3:
                Config.doReset(config);
                break;
            // Any type outside 0 to 3 reloads the config.
            default:
                Config.doReload(config);
                break;
        }
    }
}
