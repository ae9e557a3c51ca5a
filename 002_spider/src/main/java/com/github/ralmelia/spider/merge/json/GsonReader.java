package com.github.ralmelia.spider.merge.json;

import com.google.gson.Gson;

/** Gson reading for the engines. */
public final class GsonReader {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
