package com.fongmi.android.tv.bean;

import java.util.List;

/** A category of a site's home: its type id and the filters it offers. */
public class Class {

    private String typeId;
    private String typeName;
    private List<Filter> filters;

    public String getTypeId() {
        return typeId;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }
}
