package com.fongmi.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/** A category filter: its key, name and the values one may choose. */
public class Filter {

    private String key;
    private String name;
    private List<Value> value;

    public List<Value> getValue() {
        return value == null ? value = new ArrayList<>() : value;
    }

    /** Adds a choice to the filter's values. */
    public static void applyValue(Filter filter, Value value) {
        filter.getValue().add(value);
    }
}
