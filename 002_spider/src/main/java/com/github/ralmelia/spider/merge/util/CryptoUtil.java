package com.github.ralmelia.spider.merge.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** JSON text as a Gson object. */
public final class CryptoUtil {

    public static JsonObject parseJsonObject(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
