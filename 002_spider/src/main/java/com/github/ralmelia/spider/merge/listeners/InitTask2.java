package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.callback.SiteManager;

/**
 * 初始化任务2
 * 用于执行代理初始化任务
 */
public final class InitTask2 implements Runnable {
    public final int mode;

    public InitTask2() {
        this.mode = 1;
    }

    public InitTask2(boolean premiumSelector) {
        this.mode = 0;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SiteManager.getInstance();
                break;
            case 1:
            default:
                Proxy.init();
                break;
        }
    }
}
