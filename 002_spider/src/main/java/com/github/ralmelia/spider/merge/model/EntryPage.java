package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of a folder of the user's own drive, and how many entries the folder has. */
public class EntryPage {
    @SerializedName("list")
    private List<Entry> items;
    @SerializedName("total")
    private Integer total;

    public List<Entry> getItems() { return items == null ? new ArrayList<>() : items; }
    public Integer getTotal() { return total == null ? 0 : total; }
}
