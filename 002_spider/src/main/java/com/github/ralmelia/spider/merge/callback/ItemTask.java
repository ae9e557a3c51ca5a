/*
 * Defers adding or removing one Item on a SiteManager, so the change can run later on whatever
 * thread executes this Runnable.
 */
package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.model.Item;

public final class ItemTask implements Runnable {

    public final SiteManager owner;
    public final Item item;
    public final int kind;


    public ItemTask(SiteManager owner, Item item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }


    @Override
    public final void run() {
        // Only kind 0 adds; any other value, including negatives, removes.
        switch (kind) {
            case 0: SiteManager.addItem(owner, item); break;
            default: SiteManager.removeItem(owner, item); break;
        }
    }
}
