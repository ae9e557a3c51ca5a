package com.github.ralmelia.spider.merge.model;

/** The play address ConfigManager's API gives for an episode. */
public final class ParseResult {
    private Data data;

    /** A reply without data gives an empty address. */
    public void prepare() {
        if (data == null) data = new Data();
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private String url = "";

        public String getUrl() {
            return url;
        }
    }
}
