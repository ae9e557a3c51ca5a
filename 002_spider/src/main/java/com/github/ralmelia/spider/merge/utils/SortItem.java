package com.github.ralmelia.spider.merge.utils;

/** An entry of a remote list with its label, sorted by its order number. */
public final class SortItem implements Comparable<SortItem> {
    public final String key;
    public final String label;
    public final int order;

    public SortItem(String key, String label, int order) {
        this.key = key;
        this.label = label;
        this.order = order;
    }

    @Override
    public int compareTo(SortItem other) {
        return Integer.compare(order, other.order);
    }
}
