package com.github.ralmelia.spider.merge.Dimens;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A job's JSON reply: categories, videos and paging, or what the player is to open. */
public class ResultFormatter {
    @SerializedName("class")
    private List<CategoryTag> classes;
    @SerializedName("filters")
    private Map<?, ?> filters;
    @SerializedName("list")
    private List<VodItem> list;
    @SerializedName("page")
    private Integer page;
    @SerializedName("pagecount")
    private Integer pageCount;
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("total")
    private Integer total;
    @SerializedName("parse")
    private Integer parse;
    @SerializedName("url")
    private String url;
    @SerializedName("header")
    private Map<?, ?> header;
    @SerializedName("sources")
    private List<?> sources;
    @SerializedName("subs")
    private List<ProxyLink> proxyLinks;

    public static String formatHome(List<CategoryTag> classes, List<VodItem> list) {
        ResultFormatter result = new ResultFormatter();
        result.classes = classes;
        result.setList(list);
        return result.toString();
    }

    public static String formatHome(List<CategoryTag> classes, Map<?, ?> filters) {
        ResultFormatter result = new ResultFormatter();
        result.classes = classes;
        result.filters = filters;
        return result.toString();
    }

    public static String ofList(List<VodItem> list) {
        ResultFormatter result = new ResultFormatter();
        result.setList(list);
        return result.toString();
    }

    public static String formatDetail(VodItem item) {
        return ofList(Arrays.asList(item));
    }

    /** The detail reply of a video an engine gives as JSON. */
    public static String formatDetail(JSONObject item) throws JSONException {
        return new JSONObject().put("list", new JSONArray().put(item)).toString();
    }

    /** Tells the user the message (a toast) and answers "". */
    public static String notice(String message) {
        ToastManager.postToast(message);
        return "";
    }

    public void setList(List<VodItem> list) {
        this.list = list;
    }

    /** The list of a play reply: its entries, of any bean. */
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        this.list = (List<VodItem>) items;
    }

    public void setPage(int page, int pageCount, int limit, int total) {
        this.page = page;
        this.pageCount = pageCount;
        this.limit = limit;
        this.total = total;
    }

    public void setParse(int parse) {
        this.parse = parse;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Other addresses (qualities) of the same file the player may switch to. */
    public void setSources(List<?> sources) {
        this.sources = sources;
    }

    /** A file the player opens as it is needs no parsing. */
    public void setPlayable(boolean playable) {
        this.parse = playable ? 0 : 1;
    }

    public void setHeader(Map<?, ?> header) {
        this.header = header;
    }

    /** Further addresses of the played file (subtitles) through the local proxy. */
    public void setProxyLinks(List<ProxyLink> proxyLinks) {
        this.proxyLinks = proxyLinks;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
