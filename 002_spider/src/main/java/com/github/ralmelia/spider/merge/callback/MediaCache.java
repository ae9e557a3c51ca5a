package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** The engine of the share links that PanShareAli and AliyunSpider open (see {@link ShareApi}), at the settings' aliyun_open_api_url when set. */
public final class MediaCache {
    public final int kind;

    public MediaCache(int kind) {
        this.kind = kind;
    }

    public static MediaCache getInstance() {
        return HandlerHolder.instance;
    }

    public static MediaCache instance() {
        return HandlerHolder.instance;
    }

    public VodItem createItem(String shareUrl, String shareId, String folderId) {
        return ShareApi.list(Config.settings.getAliyunOpenApiUrl(), shareUrl, shareId, "", folderId, shareId);
    }

    /** A category: a share link or folder entry is listed; anything else is searched for. */
    public String getVideoPage(String tid, String pg) {
        return ShareApi.folderPage(tid, pg);
    }

    public String getSearchPage(String key, String pg) {
        return ShareApi.searchPage(key, pg);
    }

    /** A folder or share with its files as episodes, as JSON. */
    public JSONObject getPlayList(String id) throws JSONException {
        return new JSONObject(new Gson().toJson(ShareApi.detail(id)));
    }

    public JSONObject getDetailItem(String id) throws JSONException {
        return getPlayList(id);
    }

    public String search(String key) {
        return ShareApi.searchPage(key, "1");
    }

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
