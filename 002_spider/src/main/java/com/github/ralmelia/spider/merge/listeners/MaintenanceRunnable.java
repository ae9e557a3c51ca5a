/*
 * Runs one maintenance step, chosen by a type code, so it can be passed to thread helpers such as
 * AppUtils.runInThread. Code 0 calls getLogin with true on the PingLian instance. Codes 1 and 2
 * launch the core and spider installers, 3 checks the remote config, and 4 logs the resource
 * script path. Any other code logs the cache path.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.PingLian;
import com.github.ralmelia.spider.merge.util.CacheSetup;
import com.github.ralmelia.spider.merge.util.CoreInstaller;
import com.github.ralmelia.spider.merge.util.ResourceInstaller;
import com.github.ralmelia.spider.merge.util.SpiderInstaller;

public final class MaintenanceRunnable implements Runnable {
    public final int type;

    public MaintenanceRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 0:
                PingLian.get().getLogin(true);
                break;
            case 1:
                CoreInstaller.launch();
                break;
            case 2:
                SpiderInstaller.launch();
                break;
            case 3:
                Init.checkConfigRemote();
                break;
            case 4:
                ResourceInstaller.logScriptPath();
                break;
            default:
                CacheSetup.logPath();
                break;
        }
    }
}
