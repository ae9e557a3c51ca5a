/*
 * Holds the plug-in's feature switches, play strings, thread counts and a free key-value map as
 * one Gson-mapped object. Each field's JSON key is its own name. No method in the class writes a
 * field, so the values change only when a new object is read. The one mutable part is the map that
 * entries() returns. The share spiders read it through Config.getConfigCache() and test their own
 * switch before parsing a link: AliyunSpider, MobileSpider, Pan123Spider and UcSpider each return
 * an empty string from detailContent when theirs is false.
 */
package com.github.ralmelia.spider.merge.m;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's cached switches for the share-link kinds and the play and proxy options, read from
 * {@code Config.getConfigCache()}'s file; a switch or option that the file leaves out keeps its default.
 */
public final class ConfigCache {
    /**
     * Every switch starts true, so a feature stays on until the file sets its key to false. These
     * are primitives, so Gson leaves the true in place when the file gives a JSON null.
     */
    @SerializedName("proxySpiderEnabled") private boolean proxySpiderEnabled = true;
    @SerializedName("detailEnabled") private boolean detailEnabled = true;
    @SerializedName("urlSpiderEnabled") private boolean urlSpiderEnabled = true;
    @SerializedName("linkParsingEnabled") private boolean linkParsingEnabled = true;
    @SerializedName("logoEnabled") private boolean logoEnabled = true;
    /**
     * The spiders test these switches only in detailContent, so playerContent still runs for a
     * kind that is switched off.
     */
    @SerializedName("aliyunEnabled") private boolean aliyunEnabled = true;
    @SerializedName("baiduEnabled") private boolean baiduEnabled = true;
    @SerializedName("quarkEnabled") private boolean quarkEnabled = true;
    @SerializedName("xunleiEnabled") private boolean xunleiEnabled = true;
    @SerializedName("ucEnabled") private boolean ucEnabled = true;
    @SerializedName("mediaLinkEnabled") private boolean mediaLinkEnabled = true;
    @SerializedName("pan123Enabled") private boolean pan123Enabled = true;
    @SerializedName("mobileEnabled") private boolean mobileEnabled = true;
    @SerializedName("regexEnabled") private boolean regexEnabled = true;
    /**
     * These start empty. Unlike the booleans, a JSON null here sets the field to null, so the
     * getters can return null instead of an empty string.
     */
    @SerializedName("playFromsA") private String playFromsA = "";
    @SerializedName("playFromsB") private String playFromsB = "";
    @SerializedName("playFromsC") private String playFromsC = "";
    @SerializedName("playTypes") private String playTypes = "";
    /**
     * Both counts start at 1. They are boxed Integers, so a JSON null makes them null, and a
     * caller that unboxes one to int then gets a NullPointerException.
     */
    @SerializedName("threadCount") private Integer threadCount = 1;
    @SerializedName("proxyThreads") private Integer proxyThreads = 1;
    @SerializedName("authCode") private String authCode = "";
    @SerializedName("sortPrefixes") private String sortPrefixes = "";
    /**
     * Starts as an empty HashMap; a JSON object under "entries" replaces it with the map Gson
     * builds.
     */
    @SerializedName("entries") private Map<String, String> entries = new HashMap<>();

    public boolean isProxySpiderEnabled() { return proxySpiderEnabled; }
    public boolean isDetailEnabled() { return detailEnabled; }
    public boolean isUrlSpiderEnabled() { return urlSpiderEnabled; }
    public boolean isLinkParsingEnabled() { return linkParsingEnabled; }
    public boolean isLogoEnabled() { return logoEnabled; }
    public boolean isAliyunEnabled() { return aliyunEnabled; }
    public boolean isBaiduEnabled() { return baiduEnabled; }
    public boolean isQuarkEnabled() { return quarkEnabled; }
    public boolean isXunleiEnabled() { return xunleiEnabled; }
    public boolean isUcEnabled() { return ucEnabled; }
    public boolean isMediaLinkEnabled() { return mediaLinkEnabled; }
    public boolean isPan123Enabled() { return pan123Enabled; }
    public boolean isMobileEnabled() { return mobileEnabled; }
    public boolean isRegexEnabled() { return regexEnabled; }
    public String getPlayFromsA() { return playFromsA; }
    public String getPlayFromsB() { return playFromsB; }
    public String getPlayFromsC() { return playFromsC; }
    public String getPlayTypes() { return playTypes; }
    public Integer getThreadCount() { return threadCount; }
    public Integer getProxyThreads() { return proxyThreads; }
    public String getAuthCode() { return authCode; }
    public String getSortPrefixes() { return sortPrefixes; }
    /**
     * Returns the held map itself, not a copy, so a put through it changes this object's entries
     * for every later reader.
     */
    public Map<String, String> entries() { return entries; }
}
