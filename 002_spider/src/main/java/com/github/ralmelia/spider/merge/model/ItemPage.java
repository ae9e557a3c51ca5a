package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of a shared folder: the drive's status code (1 is good), the count and the items. */
public class ItemPage {
    @SerializedName("code")
    private Integer code;
    @SerializedName("total")
    private Integer total;
    @SerializedName("list")
    private List<Item> items;

    public Integer getCode() { return code; }
    public Integer getTotal() { return total == null ? 0 : total; }
    public List<Item> getItems() { return items == null ? new ArrayList<>() : items; }
}
