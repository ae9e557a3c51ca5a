/*
 * Holds a string and a target object and dispatches on type when run. Type 0 saves through
 * CacheSetup, type 1 loads a URL into a Config, and any other value applies a session to a
 * SpiderController.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.util.CacheSetup;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final String text;

    /**
     * This two-string form fixes the type at 0. The target is a String because case 0 casts it to
     * one.
     */
    public TaskRunnable(String text, String target) {
        this.type = 0;
        this.text = text;
        this.target = target;
    }

    /**
     * The target's class must match the type: Config for 1, and SpiderController for any value
     * other than 0 and 1.
     */
    public TaskRunnable(Object target, String text, int type) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CacheSetup.save(this.text, (String) target);
                break;
            case 1: {
                String url = this.text;
                Config.loadUrl((Config) target, url);
                break;
            }
            default:
                SpiderController.applySession((SpiderController) target, this.text);
                break;
        }
    }
}
