/*
 * A Gson-mapped page of hits. getItems returns a new empty list when "list" is missing, so callers
 * can loop over it without a null check.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** One page of search hits. */
public class SearchPage {
    @SerializedName("list")
    private List<SearchItem> items;

    public List<SearchItem> getItems() { return items == null ? new ArrayList<>() : items; }
}
