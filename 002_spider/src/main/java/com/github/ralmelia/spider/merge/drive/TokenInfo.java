/*
 * Gson-mapped token record holding access and refresh tokens, subject, type, user agent and expiry
 * fields. setExpiresIn keeps the relative lifetime and the derived absolute time in step.
 * expiresEnd is set on its own, and no code here relates it to the other two.
 */
package com.github.ralmelia.spider.merge.drive;

import com.github.ralmelia.spider.merge.util.HttpUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class TokenInfo {

    @SerializedName(value = "access_token")
    private String accessToken;

    @SerializedName(value = "expires_in")
    private Long expiresIn;

    /**
     * Derived only inside setExpiresIn. Gson writes fields directly without calling setters, so
     * parsed JSON keeps whatever expires_at it contained.
     */
    @SerializedName(value = "expires_at")
    private String expiresAt;

    /**
     * Has its own setter and is not derived from expiresIn here.
     */
    @SerializedName(value = "expires_end")
    private Long expiresEnd;

    @SerializedName(value = "refresh_token")
    private String refreshToken;

    @SerializedName(value = "sub")
    private String subject;

    @SerializedName(value = "token_type")
    private String tokenType;

    @SerializedName(value = "ua")
    private String userAgent;

    public TokenInfo() {
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Long getExpiresEnd() {
        return this.expiresEnd;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpiresEnd(Long value) {
        this.expiresEnd = value;
    }

    // Also stores the formatted expiry time, counted in seconds from now.
    public final void setExpiresIn(final Long value) {
        this.expiresIn = value;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // A null value throws NullPointerException, and intValue truncates a Long beyond the int
        // range. For example, 7200 at 10:00:00 gives 12:00:00, which is then formatted with
        // HttpUtil.dateFormat.
        calendar.add(Calendar.SECOND, value.intValue());
        this.expiresAt = HttpUtil.dateFormat.format(calendar.getTime());
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setTokenType(String value) {
        this.tokenType = value;
    }

    public final void setUserAgent(String value) {
        this.userAgent = value;
    }

    @Override
    public final String toString() {
        // Serializes every field, tokens included, as JSON without HTML escaping.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

}
