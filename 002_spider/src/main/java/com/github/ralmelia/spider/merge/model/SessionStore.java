package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/** The drive's sign-in as SpiderController keeps it: the token (or cookie) and the extra value its replies need. */
public class SessionStore {
    @SerializedName("token")
    private String token;
    @SerializedName("extra")
    private String extra;

    /** The sign-in saved before (JSON), or an empty one. */
    public static SessionStore parse(String json) {
        try {
            SessionStore session = new Gson().fromJson(json, SessionStore.class);
            return session != null ? session : new SessionStore();
        } catch (Exception e) {
            return new SessionStore();
        }
    }

    /** A sign-in reply (JSON with token and extra) or a typed token or cookie. */
    public void set(String text) {
        try {
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            SessionStore session = new Gson().fromJson(reply, SessionStore.class);
            token = session.token;
            extra = session.extra;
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
