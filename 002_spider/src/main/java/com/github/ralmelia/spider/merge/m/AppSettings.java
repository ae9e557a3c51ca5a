/*
 * Holds the program's settings as one mutable object that Gson turns into JSON, with each field's
 * JSON key given by @SerializedName or, where that annotation is absent, by the field name. Since
 * the class declares no constructor, Gson builds instances through the implicit no-argument
 * constructor, so the field initializers act as defaults for any key a JSON document leaves out.
 * Setters only change memory, and save() writes the whole object, as produced by toString(), to
 * the file from Config.getCache(). Two lookups go beyond plain accessors: the selector pair maps a
 * string key to one of seven per-drive selector fields, and getPanSouEndpoint can rewrite its own
 * field when read.
 */
package com.github.ralmelia.spider.merge.m;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用设置数据模型
 */
public final class AppSettings {

    // ==================== 基础配置 ====================
    @SerializedName("code")
    private String code;

    // sing-box
    @SerializedName("singbox_subscription")
    private String singboxSubscription;

    // ==================== Telegram配置 ====================

    @SerializedName("tgSearchAppId")
    private String tgSearchAppId;

    /**
     * Like the other Telegram credential fields, this has no initializer, so it stays null until
     * it is set or read from JSON; Gson's default toJson skips null fields, so it is absent from
     * saved output while null.
     */
    @SerializedName("tgSearchAppHash")
    private String tgSearchAppHash;

    @SerializedName("tgSearchAppSession")
    private String tgSearchAppSession;

    @SerializedName("tgSearchAppSessionV1")
    private String tgSearchAppSessionV1;

    @SerializedName("pansouLocalProxy")
    private String pansouLocalProxy;

    @SerializedName("pansouLocalChannels")
    private String pansouLocalChannels;

    // ==================== 网盘配置 ====================
    @SerializedName("aliyun_open_api_url")
    private String aliyunOpenApiUrl;

    /**
     * These three Integer thread fields have no default, so they are null when the JSON lacks
     * their keys, unlike the PlayThread counts below, which start with numbers.
     */
    @SerializedName("aliyun_thread")
    private Integer aliyunThread;

    @SerializedName("alist_thread")
    private Integer alistThread;

    @SerializedName("quark_thread")
    private Integer quarkThread;

    @SerializedName("wogg_site")
    private String woggSite;

    /**
     * A primitive boolean, so a missing key or a JSON null leaves it false; Gson does not assign
     * null to primitive fields.
     */
    @SerializedName("cloud189_thread_play")
    private boolean cloud189ThreadPlay;

    /**
     * Set once per instance from FileUtil.xorDecode when the object is built; a value for this key
     * in loaded JSON replaces it.
     */
    @SerializedName("pan_search_sort")
    private String panSearchSort = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("pan_play_sort")
    private String panPlaySort = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    /**
     * Per-drive play thread counts default to 10, 50, 10, 10, then 1 for the cloud drives and 10
     * for thunder. Because these are Integer, an explicit JSON null replaces the default with
     * null, and callers that unbox the getter result would then throw.
     */
    @SerializedName("quarkPlayThread")
    private Integer quarkPlayThread = 10;

    @SerializedName("ucPlayThread")
    private Integer ucPlayThread = 50;

    @SerializedName("aliPlayThread")
    private Integer aliPlayThread = 10;

    @SerializedName("baiduPlayThread")
    private Integer baiduPlayThread = 10;

    // 其他线程设置
    @SerializedName("cloud189PlayThread")
    private Integer cloud189PlayThread = 1;

    @SerializedName("cloud123PlayThread")
    private Integer cloud123PlayThread = 1;

    @SerializedName("cloud115PlayThread")
    private Integer cloud115PlayThread = 1;

    @SerializedName("cloud139PlayThread")
    private Integer cloud139PlayThread = 1;

    @SerializedName("thunderPlayThread")
    private Integer thunderPlayThread = 10;

    // 网盘类型启用配置（通用）
    @SerializedName("quarkEnable")
    private boolean quarkEnable = true;

    @SerializedName("ucEnable")
    private boolean ucEnable = true;

    @SerializedName("baiduEnable")
    private boolean baiduEnable = true;

    @SerializedName("aliEnable")
    private boolean aliEnable = true;

    @SerializedName("thunderEnable")
    private boolean thunderEnable = true;

    @SerializedName("cloud189Enable")
    private boolean cloud189Enable = true;

    @SerializedName("cloud139Enable")
    private boolean cloud139Enable = true;

    @SerializedName("cloud123Enable")
    private boolean cloud123Enable = true;

    @SerializedName("cloud115Enable")
    private boolean cloud115Enable = true;

    // ==================== PanSou搜索配置 ====================

    @SerializedName("pan_sou_refresh")
    private boolean panSouRefresh = true;

    @SerializedName("pan_sou_folder")
    private boolean panSouFolder = true;

    /**
     * Unlike the refresh and folder flags above it, the local PanSou flag starts as false.
     */
    @SerializedName("pan_sou_local")
    private boolean panSouLocal = false;

    // PanSou API地址
    @SerializedName("pan_sou_api")
    private String panSouApi = "";

    private String panSouEndpoint = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    /**
     * Decoded at construction like the other defaults; a stored current_pan_sou_api value
     * overrides it on load.
     */
    @SerializedName("current_pan_sou_api")
    private String currentPanSouApi = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    /**
     * Also unannotated, so it is stored under its own field name and starts empty.
     */
    private String panSouBackup = "";

    // PanSou数据源
    @SerializedName("pan_sou_src")
    private String panSouSrc = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    // ==================== SingBox配置 ====================

    @SerializedName("initSingBoxSwitch")
    private boolean initSingBoxSwitch = false;

    /**
     * getSingboxSelect hands out this same map and there is no setter, so callers change entries
     * in place and those changes go into the next save().
     */
    @SerializedName("singbox_select")
    private Map<String, String> singboxSelect = new HashMap<>();

    // ==================== TGSearch配置 ====================

    @SerializedName("initTgSearchSwitch")
    private boolean initTgSearchSwitch = false;

    /**
     * The Telegram search proxy and API defaults are decoded per instance; JSON values replace
     * them on load.
     */
    @SerializedName("tgSearchProxy")
    private String tgSearchProxy = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("tgSearchChannelOnly")
    private boolean tgSearchChannelOnly = true;

    @SerializedName("tgsearchLocal")
    private boolean tgsearchLocal = false;

    @SerializedName("tgsearchImage")
    private boolean tgsearchImage = false;

    @SerializedName("tgSearchApi")
    private String tgSearchApi = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    // ==================== PanSouLocal配置 ====================

    @SerializedName("initPanSouSwitch")
    private boolean initPanSouSwitch = false;

    /**
     * A primitive int that defaults to 32; a JSON null leaves 32 in place, while a number from
     * JSON replaces it.
     */
    @SerializedName("pansouLocalAbi")
    private int pansouLocalAbi = 32;


    // ==================== 网盘播放选择器配置 ====================

    @SerializedName("quarkPlaySelect")
    private String quarkPlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    /**
     * The seven PlaySelect fields are mainly reached through getPlaySelectByKey and
     * setPlaySelectByKey. Only quark, uc and cloud139 have their own getters, and none has its own
     * setter.
     */
    @SerializedName("ucPlaySelect")
    private String ucPlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("baiduPlaySelect")
    private String baiduPlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("aliPlaySelect")
    private String aliPlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("cloud189PlaySelect")
    private String cloud189PlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("cloud139PlaySelect")
    private String cloud139PlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("cloud123PlaySelect")
    private String cloud123PlaySelect = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    // ==================== 远程配置与AiGo配置 ====================

    @SerializedName("remoteConfig")
    private boolean remoteConfig = false;

    /**
     * An empty string by default; it is stored as-is, with nothing here checking its form.
     */
    @SerializedName("remoteConfigPath")
    private String remoteConfigPath = "";

    @SerializedName("initAiGoSwitch")
    private boolean initAiGoSwitch = false;

    /**
     * Works like pansouLocalAbi: a primitive int defaulting to 32, which a JSON null does not
     * change.
     */
    @SerializedName("aigoLocalAbi")
    private int aigoLocalAbi = 32;

    @SerializedName("aigoSpeedSwitch")
    private boolean aigoSpeedSwitch = false;

    @SerializedName("voxJxApi")
    private String voxJxApi = "";

    // ==================== 外部播放器配置 ====================

    @SerializedName("outPlayerNameExt")
    private String outPlayerNameExt = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    /**
     * Both external player strings are decoded at construction, while the switch that goes with
     * them starts as false.
     */
    @SerializedName("currentOutPlayer")
    private String currentOutPlayer = FileUtil.xorDecode(
    new byte[] {},
    new byte[] {});

    @SerializedName("outPlayerSwitch")
    private boolean outPlayerSwitch = false;

    // ==================== 云同步配置 ====================

    @SerializedName("jianguoyun_webdav")
    private String jianguoyunWebdav = "";

    /**
     * The WebDAV and account credentials default to empty strings and are written in plain text
     * into the JSON that save() stores.
     */
    @SerializedName("jianguoyun_webdav_username")
    private String jianguoyunWebdavUsername = "";

    @SerializedName("jianguoyun_webdav_password")
    private String jianguoyunWebdavPassword = "";

    @SerializedName("alist_webdav")
    private String alistWebdav = "";

    @SerializedName("alist_webdav_username")
    private String alistWebdavUsername = "";

    @SerializedName("alist_webdav_password")
    private String alistWebdavPassword = "";

    @SerializedName("pinglian_username")
    private String pinglianUsername = "";

    @SerializedName("pinglian_password")
    private String pinglianPassword = "";

    /**
     * A Long starting at 0, so code that reads it before any login sees 0 rather than null, unless
     * loaded JSON holds an explicit null.
     */
    @SerializedName("pinglian_login_time")
    private Long pinglianLoginTime = 0L;

    // ==================== 排序配置 ====================

    @SerializedName("sortAll")
    private boolean sortAll = false;

    // ==================== 实用方法 ====================

    /**
     * 获取某个选择器的值
     */
    public String getPlaySelectByKey(String key) {
        // Each call decodes the seven comparison keys again, so no key is cached across calls. The
        // keys are tested in order and the first match wins; if two decoded keys were equal, the
        // later branch could never be reached.
        String quarkKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String ucKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String baiduKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String aliKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud189Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud139Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud123Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        // key.equals is called on the argument, so a null key throws NullPointerException instead
        // of falling through to the empty result.
        if (key.equals(quarkKey)) {
            return quarkPlaySelect;
        } else if (key.equals(ucKey)) {
            return ucPlaySelect;
        } else if (key.equals(baiduKey)) {
            return baiduPlaySelect;
        } else if (key.equals(aliKey)) {
            return aliPlaySelect;
        } else if (key.equals(cloud189Key)) {
            return cloud189PlaySelect;
        } else if (key.equals(cloud139Key)) {
            return cloud139PlaySelect;
        } else if (key.equals(cloud123Key)) {
            return cloud123PlaySelect;
        }
        // An unknown key gives an empty string, not null. For example, a key that matches none of
        // the seven decoded values returns "" even when every selector field holds text.
        return "";
    }

    /**
     * 设置某个选择器
     */
    public void setPlaySelectByKey(String key, String value) {
        // Uses the same seven decoded keys in the same order as getPlaySelectByKey, so a value
        // written under a key is read back under that key. An unmatched key changes nothing and
        // reports no error.
        String quarkKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String ucKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String baiduKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String aliKey = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud189Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud139Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        String cloud123Key = FileUtil.xorDecode(
        new byte[] {},
        new byte[] {});
        // Only memory changes here; the new selector lasts across runs only once save() is called.
        if (key.equals(quarkKey)) {
            quarkPlaySelect = value;
        } else if (key.equals(ucKey)) {
            ucPlaySelect = value;
        } else if (key.equals(baiduKey)) {
            baiduPlaySelect = value;
        } else if (key.equals(aliKey)) {
            aliPlaySelect = value;
        } else if (key.equals(cloud189Key)) {
            cloud189PlaySelect = value;
        } else if (key.equals(cloud139Key)) {
            cloud139PlaySelect = value;
        } else if (key.equals(cloud123Key)) {
            cloud123PlaySelect = value;
        }
    }

    /**
     * 保存到文件
     */
    public void save() {
        // Writes the full JSON from toString() to the path from Config.getCache(), so every field
        // is saved together, not just the ones that changed. Call it after a group of setters to
        // keep their values.
        FileUtils.writeString(Config.getCache(), toString());
    }

    /**
     * 转换为JSON字符串
     */
    @Override
    public String toString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

    // Getter和Setter方法
    public String getCode() { return code; }
    /**
     * Plain setter; code has no default and is left out of saved JSON while null.
     */
    public void setCode(String code) { this.code = code; }
    // SingBox
    public String getAliyunOpenApiUrl() { return aliyunOpenApiUrl; }

    /**
     * The SingBox subscription has no default and no other code in this class reads it.
     */
    public String getSingboxSubscription() { return singboxSubscription; }
    public void setSingboxSubscription(String singboxSubscription) { this.singboxSubscription = singboxSubscription; }
    public String getTgSearchAppId() { return tgSearchAppId; }
    public void setTgSearchAppId(String tgSearchAppId) { this.tgSearchAppId = tgSearchAppId; }

    public String getTgSearchAppHash() { return tgSearchAppHash; }
    public void setTgSearchAppHash(String tgSearchAppHash) { this.tgSearchAppHash = tgSearchAppHash; }

    public String getTgSearchAppSession() { return tgSearchAppSession; }
    public void setTgSearchAppSession(String tgSearchAppSession) { this.tgSearchAppSession = tgSearchAppSession; }

    public String getTgSearchAppSessionV1() { return tgSearchAppSessionV1; }
    public void setTgSearchAppSessionV1(String tgSearchAppSessionV1) { this.tgSearchAppSessionV1 = tgSearchAppSessionV1; }

    public String getPansouLocalProxy() {
        return pansouLocalProxy;
    }

    public void setPansouLocalProxy(String pansouLocalProxy) {
        this.pansouLocalProxy = pansouLocalProxy;
    }

    public String getPansouLocalChannels() {
        return pansouLocalChannels;
    }

    public void setPansouLocalChannels(String pansouLocalChannels) {
        this.pansouLocalChannels = pansouLocalChannels;
    }

    /**
     * These getters return the boxed Integer as-is, so a null loaded from JSON reaches the caller
     * unchanged.
     */
    public Integer getQuarkPlayThread() { return quarkPlayThread; }
    public void setQuarkPlayThread(Integer quarkPlayThread) { this.quarkPlayThread = quarkPlayThread; }

    public Integer getUcPlayThread() { return ucPlayThread; }
    public void setUcPlayThread(Integer ucPlayThread) { this.ucPlayThread = ucPlayThread; }

    public Integer getAliPlayThread() { return aliPlayThread; }
    public void setAliPlayThread(Integer aliPlayThread) { this.aliPlayThread = aliPlayThread; }

    public Integer getBaiduPlayThread() { return baiduPlayThread; }
    public void setBaiduPlayThread(Integer baiduPlayThread) { this.baiduPlayThread = baiduPlayThread; }

    public Integer getCloud189PlayThread() { return cloud189PlayThread; }
    public void setCloud189PlayThread(Integer cloud189PlayThread) { this.cloud189PlayThread = cloud189PlayThread; }

    public Integer getCloud123PlayThread() { return cloud123PlayThread; }
    public void setCloud123PlayThread(Integer cloud123PlayThread) { this.cloud123PlayThread = cloud123PlayThread; }

    public Integer getCloud115PlayThread() { return cloud115PlayThread; }
    public void setCloud115PlayThread(Integer cloud115PlayThread) { this.cloud115PlayThread = cloud115PlayThread; }

    public Integer getCloud139PlayThread() { return cloud139PlayThread; }
    public void setCloud139PlayThread(Integer cloud139PlayThread) { this.cloud139PlayThread = cloud139PlayThread; }

    public Integer getThunderPlayThread() { return thunderPlayThread; }
    public void setThunderPlayThread(Integer thunderPlayThread) { this.thunderPlayThread = thunderPlayThread; }

    public boolean isQuarkEnable() { return quarkEnable; }
    public void setQuarkEnable(boolean quarkEnable) { this.quarkEnable = quarkEnable; }

    public boolean isUcEnable() { return ucEnable; }
    public void setUcEnable(boolean ucEnable) { this.ucEnable = ucEnable; }

    /**
     * Some boolean flags use get instead of is; Gson reads fields directly, so the accessor name
     * has no effect on the JSON keys.
     */
    public boolean getBaiduEnable() { return baiduEnable; }
    public void setBaiduEnable(boolean baiduEnable) { this.baiduEnable = baiduEnable; }

    public boolean getAliEnable() { return aliEnable; }
    public void setAliEnable(boolean aliEnable) { this.aliEnable = aliEnable; }

    public boolean isThunderEnable() { return thunderEnable; }
    public void setThunderEnable(boolean thunderEnable) { this.thunderEnable = thunderEnable; }

    public boolean getCloud189Enable() { return cloud189Enable; }
    public void setCloud189Enable(boolean cloud189Enable) { this.cloud189Enable = cloud189Enable; }

    public boolean getCloud139Enable() { return cloud139Enable; }
    public void setCloud139Enable(boolean cloud139Enable) { this.cloud139Enable = cloud139Enable; }

    public boolean getCloud123Enable() { return cloud123Enable; }
    public void setCloud123Enable(boolean cloud123Enable) { this.cloud123Enable = cloud123Enable; }

    public boolean getCloud115Enable() { return cloud115Enable; }
    public void setCloud115Enable(boolean cloud115Enable) { this.cloud115Enable = cloud115Enable; }

    public boolean isPanSouRefresh() { return panSouRefresh; }
    public void setPanSouRefresh(boolean panSouRefresh) { this.panSouRefresh = panSouRefresh; }

    public boolean isPanSouFolder() { return panSouFolder; }
    public void setPanSouFolder(boolean panSouFolder) { this.panSouFolder = panSouFolder; }

    public boolean isPanSouLocal() { return panSouLocal; }
    public void setPanSouLocal(boolean panSouLocal) { this.panSouLocal = panSouLocal; }

    /**
     * Reading can change state. When the endpoint is non-empty and lacks the decoded fragment, the
     * field is overwritten with the result of DecodeAppender.appendDecoded, and the next save()
     * persists that result.
     */
    public String getPanSouEndpoint() {
        // 非空且不含指定片段时，追加解码后的片段并保存
        if (StringUtil.isNotEmpty(panSouEndpoint) && !panSouEndpoint.contains(FileUtil.xorDecode(
        new byte[] {},
        new byte[] {}))) {
            // The builder starts with the current endpoint, so the decoded piece is appended after
            // the existing text instead of replacing it.
            StringBuilder sb = new StringBuilder().append(panSouEndpoint);
            // The contains check above stops later reads from appending again only if the returned
            // text holds the checked fragment.
            panSouEndpoint = DecodeAppender.appendDecoded(
            new byte[] {},
            new byte[] {}, sb);
        }
        return panSouEndpoint;
    }
    /**
     * Stores the value unchanged; the fragment check runs on the next getPanSouEndpoint call, not
     * here.
     */
    public void setPanSouEndpoint(String panSouEndpoint) { this.panSouEndpoint = panSouEndpoint; }

    public String getCurrentPanSouApi() { return currentPanSouApi; }
    public void setCurrentPanSouApi(String currentPanSouApi) { this.currentPanSouApi = currentPanSouApi; }

    public String getPanSouBackup() { return panSouBackup; }
    public void setPanSouBackup(String panSouBackup) { this.panSouBackup = panSouBackup; }

    public String getPanSouSrc() { return panSouSrc; }
    public void setPanSouSrc(String panSouSrc) { this.panSouSrc = panSouSrc; }

    public boolean isInitSingBoxSwitch() { return initSingBoxSwitch; }
    public void setInitSingBoxSwitch(boolean initSingBoxSwitch) { this.initSingBoxSwitch = initSingBoxSwitch; }

    /**
     * Returns the live field, not a copy; see the note on singboxSelect.
     */
    public Map<String, String> getSingboxSelect() { return singboxSelect; }

    public boolean isInitTgSearchSwitch() { return initTgSearchSwitch; }
    public void setInitTgSearchSwitch(boolean initTgSearchSwitch) { this.initTgSearchSwitch = initTgSearchSwitch; }

    public String getTgSearchProxy() { return tgSearchProxy; }
    public void setTgSearchProxy(String tgSearchProxy) { this.tgSearchProxy = tgSearchProxy; }

    public boolean isTgSearchChannelOnly() { return tgSearchChannelOnly; }
    public void setTgSearchChannelOnly(boolean tgSearchChannelOnly) { this.tgSearchChannelOnly = tgSearchChannelOnly; }

    public boolean isTgsearchLocal() { return tgsearchLocal; }
    public void setTgsearchLocal(boolean tgsearchLocal) { this.tgsearchLocal = tgsearchLocal; }

    public boolean isTgsearchImage() { return tgsearchImage; }
    public void setTgsearchImage(boolean tgsearchImage) { this.tgsearchImage = tgsearchImage; }

    public String getTgSearchApi() { return tgSearchApi; }
    public void setTgSearchApi(String tgSearchApi) { this.tgSearchApi = tgSearchApi; }

    public boolean isInitPanSouSwitch() { return initPanSouSwitch; }
    public void setInitPanSouSwitch(boolean initPanSouSwitch) { this.initPanSouSwitch = initPanSouSwitch; }

    public int getPansouLocalAbi() {
        return pansouLocalAbi;
    }

    public void setPansouLocalAbi(int pansouLocalAbi) {
        this.pansouLocalAbi = pansouLocalAbi;
    }

    /**
     * One of the three direct selector getters; it returns the same field as getPlaySelectByKey
     * does for the matching key.
     */
    public String getQuarkPlaySelect() { return quarkPlaySelect; }

    public String getUcPlaySelect() { return ucPlaySelect; }

    public String getCloud139PlaySelect() { return cloud139PlaySelect; }

    public boolean isRemoteConfig() { return remoteConfig; }
    public void setRemoteConfig(boolean remoteConfig) { this.remoteConfig = remoteConfig; }

    public String getRemoteConfigPath() { return remoteConfigPath; }
    public void setRemoteConfigPath(String remoteConfigPath) { this.remoteConfigPath = remoteConfigPath; }

    public boolean isInitAiGoSwitch() { return initAiGoSwitch; }
    public void setInitAiGoSwitch(boolean initAiGoSwitch) { this.initAiGoSwitch = initAiGoSwitch; }

    public int getAigoLocalAbi() {
        return aigoLocalAbi;
    }

    public void setAigoLocalAbi(int aigoLocalAbi) {
        this.aigoLocalAbi = aigoLocalAbi;
    }

    /**
     * Defaults to false and is named with get, like the other aigo accessors around it.
     */
    public boolean getAigoSpeedSwitch() { return aigoSpeedSwitch; }
    public void setAigoSpeedSwitch(boolean aigoSpeedSwitch) { this.aigoSpeedSwitch = aigoSpeedSwitch; }

    public String getVoxJxApi() { return voxJxApi; }
    public void setVoxJxApi(String voxJxApi) { this.voxJxApi = voxJxApi; }

    public String getOutPlayerNameExt() { return outPlayerNameExt; }
    public void setOutPlayerNameExt(String outPlayerNameExt) { this.outPlayerNameExt = outPlayerNameExt; }

    public String getCurrentOutPlayer() { return currentOutPlayer; }
    public void setCurrentOutPlayer(String currentOutPlayer) { this.currentOutPlayer = currentOutPlayer; }

    public boolean isOutPlayerSwitch() { return outPlayerSwitch; }
    public void setOutPlayerSwitch(boolean outPlayerSwitch) { this.outPlayerSwitch = outPlayerSwitch; }

    public String getJianguoyunWebdav() { return jianguoyunWebdav; }
    public void setJianguoyunWebdav(String jianguoyunWebdav) { this.jianguoyunWebdav = jianguoyunWebdav; }

    public String getJianguoyunWebdavUsername() { return jianguoyunWebdavUsername; }
    public void setJianguoyunWebdavUsername(String jianguoyunWebdavUsername) { this.jianguoyunWebdavUsername = jianguoyunWebdavUsername; }

    public String getJianguoyunWebdavPassword() { return jianguoyunWebdavPassword; }
    public void setJianguoyunWebdavPassword(String jianguoyunWebdavPassword) { this.jianguoyunWebdavPassword = jianguoyunWebdavPassword; }

    public String getAlistWebdav() { return alistWebdav; }
    public void setAlistWebdav(String alistWebdav) { this.alistWebdav = alistWebdav; }

    public String getAlistWebdavUsername() { return alistWebdavUsername; }
    public void setAlistWebdavUsername(String alistWebdavUsername) { this.alistWebdavUsername = alistWebdavUsername; }

    public String getAlistWebdavPassword() { return alistWebdavPassword; }
    public void setAlistWebdavPassword(String alistWebdavPassword) { this.alistWebdavPassword = alistWebdavPassword; }

    public String getPinglianUsername() { return pinglianUsername; }
    public void setPinglianUsername(String pinglianUsername) { this.pinglianUsername = pinglianUsername; }

    public String getPinglianPassword() { return pinglianPassword; }
    public void setPinglianPassword(String pinglianPassword) { this.pinglianPassword = pinglianPassword; }

    /**
     * Returns the boxed Long, which is 0 unless it was set or loaded otherwise.
     */
    public Long getPinglianLoginTime() { return pinglianLoginTime; }
    public void setPinglianLoginTime(Long pinglianLoginTime) { this.pinglianLoginTime = pinglianLoginTime; }

    public boolean isSortAll() { return sortAll; }
    public void setSortAll(boolean sortAll) { this.sortAll = sortAll; }

    /**
     * The two sort strings start from decoded defaults; these setters replace them only in memory
     * until save().
     */
    public String getPanPlaySort() { return panPlaySort; }
    public void setPanPlaySort(String panPlaySort) { this.panPlaySort = panPlaySort; }

    public String getPanSearchSort() { return panSearchSort; }
    public void setPanSearchSort(String panSearchSort) { this.panSearchSort = panSearchSort; }

    public String getWoggSite() { return woggSite; }
    public void setWoggSite(String woggSite) { this.woggSite = woggSite; }

    /**
     * Plain accessors for the primitive cloud189 flag, which defaults to false.
     */
    public boolean isCloud189ThreadPlay() { return cloud189ThreadPlay; }
    public void setCloud189ThreadPlay(boolean cloud189ThreadPlay) { this.cloud189ThreadPlay = cloud189ThreadPlay; }
}
