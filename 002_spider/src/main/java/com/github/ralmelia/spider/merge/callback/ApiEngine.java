package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;

import java.util.Map;

/** The engine of the share links that PanShare, PanShareQuark and ProxySpider open (see {@link ShareApi}). */
public final class ApiEngine {
    private static final ApiEngine INSTANCE = new ApiEngine();

    public static ApiEngine getInstance() {
        return INSTANCE;
    }

    public VodItem getFileList(String shareUrl, String shareId, String code, String folderId, boolean withFolder) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    /** A file of a share, by play id. */
    public Object[] proxyStream(Map<String, String> params) {
        return ShareApi.stream(params, ShareApi.address(ShareApi.split(params.get("id"))));
    }

    /** A media address given as it is. */
    public Object[] proxyMedia(Map<String, String> params) {
        return ShareApi.stream(params, params.get("url"));
    }
}
