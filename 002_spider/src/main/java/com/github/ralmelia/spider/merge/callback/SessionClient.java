package com.github.ralmelia.spider.merge.callback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/** The engine of the share links that PanShareThunder and RegexSpider open (see {@link ShareApi}). */
public final class SessionClient {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in session_client.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    private ScheduledExecutorService poller;

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("session_client.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("session_client.json"), new Gson().toJson(values));
    }

    /** A value the drive's sign-in set, "" when none. */
    public String getValue(String key) {
        return values.containsKey(key) ? values.get(key) : "";
    }

    private void close() {
        if (poller != null) poller.shutdownNow();
        poller = null;
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public static void shutdownPolling(SessionClient engine) {
        engine.close();
    }

    public static void stopPolling(SessionClient engine) {
        engine.close();
    }

    /** A poll's reply: once it carries the token, the token is kept and polling ends. */
    public static void handleJson(SessionClient engine, JSONObject reply) {
        String token = reply.optString("token");
        if (token.isEmpty()) return;
        engine.put("token", token);
        engine.close();
    }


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
