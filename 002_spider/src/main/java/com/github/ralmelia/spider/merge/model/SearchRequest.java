/*
 * A mutable title and id. Both start null and change only through their setters.
 */
package com.github.ralmelia.spider.merge.model;

/** A title looked up in ConfigManager's API. */
public final class SearchRequest {
    private String title;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
