package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtil;

import org.json.JSONObject;

/**
 * The PingLian account's sign-in (a plain stand-in: the service and its address, a hidden string, cannot be had):
 * the stored account is posted to the sign-in address and the time of a sign-in the service accepts is kept.
 */
public final class PingLian {

    private static final PingLian INSTANCE = new PingLian();

    public static PingLian get() {
        return INSTANCE;
    }

    /** Signs in with the stored account; without force, only when no sign-in was kept. */
    public boolean getLogin(boolean force) {
        AppSettings settings = Config.settings;
        if (!force && settings.getPinglianLoginTime() != null && settings.getPinglianLoginTime() > 0) return true;
        if (StringUtil.isEmpty(settings.getPinglianUsername()) || StringUtil.isEmpty(settings.getPinglianPassword())) return false;
        try {
            JSONObject account = new JSONObject().put("username", settings.getPinglianUsername()).put("password", settings.getPinglianPassword());
            String reply = HttpClient.post(FileUtil.xorDecode(new byte[]{}, new byte[]{}), account.toString(), null);
            if (StringUtil.isEmpty(reply) || new JSONObject(reply).optInt("code", -1) != 0) return false;
        } catch (Exception e) {
            return false;
        }
        settings.setPinglianLoginTime(System.currentTimeMillis());
        settings.save();
        return true;
    }
}
