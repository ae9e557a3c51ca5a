package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.FileUtils;

import java.io.File;

/** The engine of the share links that PanShareThunder and RegexSpider open (see {@link ShareApi}). */
public final class SessionClient {

    public static SessionClient getInstance() {
        return SessionClientHolder.instance;
    }

    /** Where the drive's sign-in session is kept. */
    public static File getSessionFile() {
        return FileUtils.fetchFile("session.json");
    }

    public VodItem searchItems(String shareUrl, String shareId, String folderId, String code) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
    }

    public String dispatchPlay(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
