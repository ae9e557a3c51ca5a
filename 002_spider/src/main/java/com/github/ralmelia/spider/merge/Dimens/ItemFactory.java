package com.github.ralmelia.spider.merge.Dimens;

import com.google.gson.annotations.SerializedName;

/** How the host shows a list entry: drive and search results are shown as a plain list. */
public class ItemFactory {
    @SerializedName("type")
    private final String type;

    private ItemFactory(String type) {
        this.type = type;
    }

    public static ItemFactory create() {
        return new ItemFactory("list");
    }
}
