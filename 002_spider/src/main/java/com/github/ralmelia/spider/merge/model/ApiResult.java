package com.github.ralmelia.spider.merge.model;

/** A reply of ConfigManager's API. */
public final class ApiResult {
    private ApiData data;

    public boolean isSuccess() {
        return data != null;
    }

    public ApiData getData() {
        return data;
    }
}
