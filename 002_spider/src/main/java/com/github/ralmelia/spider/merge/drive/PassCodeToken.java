/*
 * Holds a pass code token parsed from the pass_code_token JSON key, together with a secret and an
 * expiry that Gson maps by field name or that the setters fill.
 */
package com.github.ralmelia.spider.merge.drive;

import com.google.gson.annotations.SerializedName;

public final class PassCodeToken {
    @SerializedName("pass_code_token")
    private String passCode;
    private String secret;
    /**
     * Boxed Long, so it stays null until it is set or parsed.
     */
    private Long expireTime;

    public final String getPassCode() {
        return passCode;
    }

    public final String getSecret() {
        return secret;
    }

    public final Long getExpireTime() {
        return expireTime;
    }

    public final void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public final void setSecret(String secret) {
        this.secret = secret;
    }

    public final void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }
}
