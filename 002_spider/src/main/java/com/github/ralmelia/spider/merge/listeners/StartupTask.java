/*
 * Runnable whose mode picks one startup job: refresh the item store and queue follow-up work, sync
 * config, load remote config, or replay cached config entries to CacheSetup.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.callback.SiteManager;
import com.github.ralmelia.spider.merge.model.ItemStore;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.github.ralmelia.spider.merge.util.CacheSetup;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.RemoteConfig;

import java.util.Map;

/**
 * 启动任务
 */
public final class StartupTask implements Runnable {
    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ItemStore itemStore = SiteManager.getInstance().itemStore;
                // The store is notified with an empty string before DispatchRunnable 11 is queued
                // through Init.execute with the same store.
                itemStore.notifyItemChanged("");
                Init.execute(new DispatchRunnable(11, itemStore));

                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                break;
            case 1:
                Config.doSync(null);
                break;
            case 2:
                RemoteConfig.load();
                break;
            default:
                // Any mode other than 0, 1 or 2 lands here and blocks the calling thread: 3000 ms
                // up front, then 500 ms after each saved entry, so four entries take at least 5
                // seconds.
                try {
                    // An interruption only cuts the pause short; the exception is swallowed and
                    // the work goes on.
                    Thread.sleep(3000);
                } catch (Exception e) {
                }

                Map<String, String> configMap = Config.getConfigCache().entries();
                if (!configMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : configMap.entrySet()) {
                        CacheSetup.saveConfigEntry(entry.getKey(), entry.getValue());

                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }
    }
}
