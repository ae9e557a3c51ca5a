package com.github.ralmelia.spider.merge.model;

import java.util.List;

/** The categories and episodes of one node of ConfigManager's API. */
public final class ApiData {
    private List<Category> categories;
    private List<Episode> episodes;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }
}
