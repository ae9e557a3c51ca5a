/*
 * The constructor picks the work: the no-argument form starts the local proxy through
 * Proxy.init(), and the boolean form calls SiteManager.getInstance().
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.callback.SiteManager;

/**
 * 代理初始化任务
 * 用于执行代理初始化任务
 */
public final class ProxyInitTask implements Runnable {
    public final int mode;

    public ProxyInitTask() {
        this.mode = 1;
    }

    public ProxyInitTask(boolean premiumSelector) {
        this.mode = 0;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The return value is dropped, so the call matters only for its effects.
                SiteManager.getInstance();
                break;
            case 1:
            default:
                Proxy.init();
                break;
        }
    }
}
