package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.data.SiteStore;

/** A drive's sign-in item (its token), kept as JSON in its file; a new account clears it. */
public final class ItemStore extends SiteStore {

    public ItemStore(String fileName) {
        super(fileName);
    }

    public void notifyItemChanged(String item) {
        setValue(item);
    }
}
