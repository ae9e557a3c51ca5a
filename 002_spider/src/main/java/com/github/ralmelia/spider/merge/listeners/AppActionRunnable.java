/*
 * Runs one of four app-level actions on whatever thread executes it, chosen by the mode fixed at
 * construction. The actions are finishing the current activity, refreshing the shared SiteApi
 * instance, restarting the app, or waiting and then launching the core installer.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.app.Activity;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.callback.SiteApi;
import com.github.ralmelia.spider.merge.util.CoreInstaller;

public final class AppActionRunnable implements Runnable {
    public final int mode;

    public AppActionRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // In mode 0, a missing activity is skipped and any exception while finishing is
            // swallowed, so the runnable does not throw.
            case 0:
                try {
                    Activity activity = Init.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                SiteApi.getInstance().refresh();
                break;
            case 2:
                Init.restartApp();
                break;
            // Any mode other than 0, 1 or 2 blocks the running thread for five seconds before
            // launching. Interruption or launch errors are ignored.
            default:
                try {
                    Thread.sleep(5000L);
                    CoreInstaller.launch();
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
