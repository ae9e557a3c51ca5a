package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.Dimens.VodItem;

import java.util.Comparator;
import java.util.List;

/** Orders items by the first of the keywords that their name contains; items with none come last. */
public final class KeywordComparator implements Comparator<Object> {
    private final List<?> keywords;

    public KeywordComparator(List<?> keywords) {
        this.keywords = keywords;
    }

    private int rank(Object item) {
        String name = String.valueOf(((VodItem) item).getName());
        for (int i = 0; i < keywords.size(); i++) if (name.contains(String.valueOf(keywords.get(i)))) return i;
        return keywords.size();
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(rank(first), rank(second));
    }
}
