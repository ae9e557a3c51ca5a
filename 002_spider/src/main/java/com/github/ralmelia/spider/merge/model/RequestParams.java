package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.callback.ConfigManager;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;

/** ConfigManager's sign-in, kept in its config file: the session token, its user, host and expiry. */
public final class RequestParams {
    private String source;
    private String userId;
    private String host;
    private String expireTime;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserId() {
        return userId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /** Forgets the user of the session before; a new token is to be signed in. */
    public void reset() {
        userId = "";
    }

    public void save() {
        FileUtils.writeString(ConfigManager.getConfigFile(), new Gson().toJson(this));
    }
}
