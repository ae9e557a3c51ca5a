/*
 * Gson-mapped record of a drive login session: device id, captcha token, invite code, credentials,
 * VIP expiry and the nested TokenInfo. Only the device id and token have accessors here, and
 * toString serializes every field back to JSON.
 */
package com.github.ralmelia.spider.merge.drive;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.ToastTask;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public final class LoginState {

    @SerializedName(value = "captcha_token")
    private String captchaToken;

    @SerializedName(value = "deviceid")
    private String deviceId;

    @SerializedName(value = "invite_code")
    private String inviteCode;

    @SerializedName(value = "pdir_fid")
    private String pdirFid;

    @SerializedName(value = "password")
    private String password;

    @SerializedName(value = "drive_about")
    private String driveAbout;

    @SerializedName(value = "vip_expire")
    private String vipExpire;

    @SerializedName(value = "token_resp")
    private TokenInfo tokenResp;

    @SerializedName(value = "username")
    private String username;

    public LoginState() {
    }

    /**
     * Despite its name, it only passes a ToastTask built from the text and 1 to Init.execute, and
     * no session state is written.
     */
    public static void saveSession(final String text) {
        Init.execute(new ToastTask(text, 1));
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final TokenInfo getTokenResp() {
        return this.tokenResp;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setTokenResp(TokenInfo tokenResp) {
        this.tokenResp = tokenResp;
    }

    @Override
    public final String toString() {
        // disableHtmlEscaping keeps characters such as < > & = literal instead of writing them as
        // unicode escapes, and a new Gson is built on each call.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
