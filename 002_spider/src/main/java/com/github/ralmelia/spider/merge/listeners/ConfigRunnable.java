package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.WebDavSync;

public final class ConfigRunnable implements Runnable {
    public final int type;
    public final Config config;

    public ConfigRunnable(Config config1, String url) {
        this.type = 0;
        this.config = config1;
    }

    public ConfigRunnable(Config config, int type) {
        this.type = type;
        this.config = config;
    }

    @Override
    public final void run() {
        int i = this.type;
        Config runnable = this.config;
        switch (i) {
            case 0: {
                AppSettings k = runnable.settings;
                String str1 = k.getJianguoyunWebdav();
                String str2 = k.getJianguoyunWebdavUsername();
                String str3 = k.getJianguoyunWebdavPassword();
                WebDavSync.backup(str1, str2, str3, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                break;
            }
            case 1:
                Config.doSync(runnable);
                break;
            case 2:
                Config.doRefresh(runnable);
                break;
            case 3:
                Config.doReset(runnable);
                break;
            default:
                Config.doReload(runnable);
                break;
        }
    }
}
