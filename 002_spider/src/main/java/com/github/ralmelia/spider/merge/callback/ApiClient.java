package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;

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
