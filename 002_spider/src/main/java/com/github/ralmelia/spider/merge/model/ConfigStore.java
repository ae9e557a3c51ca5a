/*
 * Keeps the Baidu sign-in as a Gson-mapped object tied to one file. file() names that file, and
 * save() serializes the whole object with a new Gson and overwrites it. The class has no reader of
 * its own.
 */
package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The Baidu drive engine's saved sign-in: token, share cookie, cookies per share and the device id, kept in its own file. */
public class ConfigStore {
    @SerializedName("token")
    private String token;
    @SerializedName("altToken")
    private String altToken;
    @SerializedName("deviceId")
    private String deviceId;
    /**
     * Starts empty, so a store that never had cookies set saves them as {}. setCookies stores the
     * caller's map itself.
     */
    @SerializedName("cookies")
    private Map<String, String> cookies = new HashMap<>();

    public static File file() {
        return FileUtils.fetchFile("baidu.json");
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAltToken() { return altToken; }
    public void setAltToken(String altToken) { this.altToken = altToken; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public Map<String, String> getCookies() { return cookies; }
    public void setCookies(Map<String, String> cookies) { this.cookies = cookies; }

    /**
     * Gson omits null fields by default, so an unset token, altToken or deviceId is absent from
     * the file rather than written as null.
     */
    public void save() {
        FileUtils.writeString(file(), new Gson().toJson(this));
    }
}
