package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.crawler.SpiderDebug;

/** Notes the file an engine gave the player an address for. */
public final class ShareTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public ShareTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                SpiderDebug.log("played " + this.value);
                break;
            default:
                break;
        }
    }
}
