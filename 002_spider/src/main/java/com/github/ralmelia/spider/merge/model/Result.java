package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

/** The drive's reply to a share listing. */
public class Result {
    @SerializedName("data")
    private ItemPage data;

    public ItemPage getData() { return data; }
}
