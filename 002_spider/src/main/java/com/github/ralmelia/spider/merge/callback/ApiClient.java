package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The engine of the share links that PanShareUC, SiteSpider and UcSpider open (see {@link ShareApi}). */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static ApiClient instance() {
        return INSTANCE;
    }

    public VodItem fetchDetail(String shareUrl, String shareId, String code, String folderId, boolean withFolder) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
    }

    /** A category: a share link or folder entry is listed; anything else is searched for. */
    public String buildFolderResult(String tid, String pg) {
        return ShareApi.folderPage(tid, pg);
    }

    public String buildSearchResultWithPage(String key, String pg) {
        return ShareApi.searchPage(key, pg);
    }

    public VodItem buildDetailFromTitle(String id) {
        return ShareApi.detail(id);
    }

    public VodItem buildDetailWithPage(String id) {
        return buildDetailFromTitle(id);
    }

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> buildBaseHeaders() {
        return new HashMap<>();
    }

    public List<VodItem> searchList(String key) {
        return ShareApi.search(key);
    }

    public String dispatchPlay(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    public String playUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    /** A media address given as it is. */
    public Object[] proxyMap(Map<String, String> params) {
        return ShareApi.stream(params, params.get("url"));
    }

    /** A file of a share, by play id. */
    public Object[] proxyStream(Map<String, String> params) {
        return ShareApi.stream(params, ShareApi.address(ShareApi.split(params.get("id"))));
    }
}
