package com.github.ralmelia.spider.merge.model;

/** A node of ConfigManager's API that holds sub-categories and episodes. */
public final class Category {
    private String ext;
    private String type;

    public Category(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    public String getType() {
        return type;
    }
}
