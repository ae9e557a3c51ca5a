package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;

/** The engine of the share links that PanShare189 and UrlSpider open (see {@link ShareApi}). */
public final class SiteManager {

    public static SiteManager getInstance() {
        return InstanceHolder.INST;
    }

    public VodItem getFileList(String shareUrl, String shareId, String code, String folderId, boolean withFolder) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
