package com.fongmi.android.tv.bean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A spider's home reply: the filters of each category, by type id. */
public class Result {

    private Map<String, List<Filter>> filters;

    public Map<String, List<Filter>> getFilters() {
        return filters == null ? filters = new LinkedHashMap<>() : filters;
    }
}
