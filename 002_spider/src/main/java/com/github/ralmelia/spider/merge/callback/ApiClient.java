package com.github.ralmelia.spider.merge.callback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/** The engine of the share links that PanShareUC, SiteSpider and UcSpider open (see {@link ShareApi}). */
public final class ApiClient {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in api_client.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    private ScheduledExecutorService poller;

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("api_client.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("api_client.json"), new Gson().toJson(values));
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

    public static void storeKeyValue(ApiClient engine, String key, String value) {
        engine.put(key, value);
    }

    public static void applyKeyValue(ApiClient engine, String key, String value) {
        engine.put(key, value);
    }

    public static void handleKeyValue(ApiClient engine, String key, String value) {
        engine.put(key, value);
    }

    public static void setToken(ApiClient engine, String value) {
        engine.put("token", value);
    }

    public static void setKey(ApiClient engine, String value) {
        engine.put("key", value);
    }

    public static void setName(ApiClient engine, String value) {
        engine.put("name", value);
    }

    public static void setHeader(ApiClient engine, String value) {
        engine.put("header", value);
    }

    public static void setUrl(ApiClient engine, String value) {
        engine.put("url", value);
    }

    public static void setPlayUrl(ApiClient engine, String value) {
        engine.put("play_url", value);
    }

    /** The typed token or cookie is kept and the dialog closes. */
    public static void submitInput(ApiClient engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    /** The typed token or cookie is kept and the dialog closes. */
    public static void applyInput(ApiClient engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    public static void onConfirmed(ApiClient engine) {
        engine.close();
    }

    public static void onDialogConfirm(ApiClient engine) {
        engine.close();
    }

    public static void onCancelled(ApiClient engine) {
        engine.close();
    }

    public static void onDialogDismissed(ApiClient engine) {
        engine.close();
    }

    public static void onDown(ApiClient engine) {
        engine.close();
    }

    public static void release(ApiClient engine) {
        engine.close();
    }

    /** Forgets the sign-in. */
    public static void reset(ApiClient engine) {
        engine.values.clear();
        engine.put("token", "");
        engine.close();
    }

    /** Reads the kept sign-in again. */
    public static void refresh(ApiClient engine) {
        engine.values.clear();
        engine.values.putAll(load());
    }

    public static void handleMessage(ApiClient engine, String message) {
        ToastManager.postToast(message);
    }

    /** A poll's reply: once it carries the token, the token is kept and polling ends. */
    public static void handleJson(ApiClient engine, JSONObject reply) {
        String token = reply.optString("token");
        if (token.isEmpty()) return;
        engine.put("token", token);
        engine.close();
    }

    /** The token a sign-in request answered; with close set, the sign-in dialog closes too. */
    public static void applyResult(ApiClient engine, String token, boolean close) {
        engine.put("token", token);
        if (close) engine.close();
    }

    public static void update(ApiClient engine, String key, String value) {
        engine.put(key, value);
    }

    public static void handleResult(ApiClient engine, String value) {
        engine.put("token", value);
    }

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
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
