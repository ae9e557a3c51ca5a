package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.VodItem;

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

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
