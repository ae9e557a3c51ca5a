package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.FileUtils;

import java.io.File;
import java.util.HashMap;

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

    public String buildSearchAll(String key) {
        return ShareApi.searchPage(key, "1");
    }

    public String dispatchPlay(String flag, String[] parts) {
        return ShareApi.play(parts);
    }
}
