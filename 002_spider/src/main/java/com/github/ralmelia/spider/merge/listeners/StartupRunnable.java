/*
 * Runs one startup or refresh step, chosen by a type code. The steps are cache initialisation,
 * script writing, a task manager restart, scheduling or running a refresh, and logging the core
 * script path. Type 6 does nothing. Any other value posts a toast and triggers an update check.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.callback.Refresher;
import com.github.ralmelia.spider.merge.callback.SiteManager;
import com.github.ralmelia.spider.merge.task.TaskManager;
import com.github.ralmelia.spider.merge.util.CacheSetup;
import com.github.ralmelia.spider.merge.util.CoreInstaller;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ResourceInstaller;
import com.github.ralmelia.spider.merge.util.ToastManager;

public final class StartupRunnable implements Runnable {
    public final int type;

    public StartupRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 0:
                CacheSetup.initialize();
                break;
            case 1:
                ResourceInstaller.writeScript();
                break;
            case 2:
                // reset() is called before init() on the same singleton, so init always starts
                // from a manager that was just reset.
                TaskManager.getInstance().reset();
                TaskManager.getInstance().init();
                break;
            case 3:
                Refresher.schedule();
                break;
            case 4:
                CoreInstaller.logScriptPath();
                break;
            case 5:
                Refresher.refresh();
                break;
            case 6:
                break;
            default:
                // The default posts a decoded toast, then asks the SiteManager singleton to check
                // for updates. An Exception from either call is caught, so it does not reach the
                // executor running this task.
                try {
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    SiteManager siteManager = SiteManager.getInstance();
                    siteManager.checkUpdate();
                } catch (Exception e) {
                    // update check failures are ignored
                }
                break;
        }
    }
}
