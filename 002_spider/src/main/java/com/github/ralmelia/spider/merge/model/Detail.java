package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/** The drive's sign-in as SpiderController keeps it: the token (or cookie) and the extra value its replies need. */
public class Detail {
    @SerializedName("token")
    private String token;
    @SerializedName("extra")
    private String extra;

    /** The sign-in saved before (JSON), or an empty one. */
    public static Detail parse(String json) {
        try {
            Detail detail = new Gson().fromJson(json, Detail.class);
            return detail != null ? detail : new Detail();
        } catch (Exception e) {
            return new Detail();
        }
    }

    /** A sign-in reply (JSON with token and extra) or a typed token or cookie. */
    public void set(String text) {
        try {
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            Detail detail = new Gson().fromJson(reply, Detail.class);
            token = detail.token;
            extra = detail.extra;
        } catch (Exception e) {
            token = text.trim();
        }
    }

    public String getToken() { return token == null ? "" : token; }
    public String getExtra() { return extra; }

    public void save() {
        FileUtils.writeString(SpiderController.getSessionFile(), new Gson().toJson(this));
    }
}
