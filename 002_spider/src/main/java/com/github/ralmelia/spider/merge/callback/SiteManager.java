package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** The engine of the share links that PanShare189 and UrlSpider open (see {@link ShareApi}). */
public final class SiteManager {

    public static SiteManager getInstance() {
        return InstanceHolder.INST;
    }

    public VodItem getFileList(String shareUrl, String shareId, String code, String folderId, boolean withFolder) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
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

    public String getCategoryPage(int page, String key) {
        return ShareApi.searchPage(key, String.valueOf(page));
    }

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> buildSettingsParams() {
        return new HashMap<>();
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
