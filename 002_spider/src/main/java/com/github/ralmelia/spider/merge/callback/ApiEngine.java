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

/** The engine of the share links that PanShare, PanShareQuark and ProxySpider open (see {@link ShareApi}). */
public final class ApiEngine {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in api_engine.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    private ScheduledExecutorService poller;

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("api_engine.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("api_engine.json"), new Gson().toJson(values));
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

    public static void storeKeyValue(ApiEngine engine, String key, String value) {
        engine.put(key, value);
    }

    /** The typed token or cookie is kept and the dialog closes. */
    public static void submitText(ApiEngine engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    public static void onConfirmed(ApiEngine engine) {
        engine.close();
    }

    public static void onCancelled(ApiEngine engine) {
        engine.close();
    }

    public static void onDismissed(ApiEngine engine) {
        engine.close();
    }

    public static void handleMessage(ApiEngine engine, String message) {
        ToastManager.postToast(message);
    }

    /** The token a sign-in request answered; with close set, the sign-in dialog closes too. */
    public static void applyResult(ApiEngine engine, String token, boolean close) {
        engine.put("token", token);
        if (close) engine.close();
    }

    public static void applyValue(ApiEngine engine, String key, String value) {
        engine.put(key, value);
    }

    public static void updateValue(ApiEngine engine, String key, String value) {
        engine.put(key, value);
    }

    public static void fetchData(ApiEngine engine, String key, String value) {
        engine.put(key, value);
    }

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

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getPlayContent(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    public List<VodItem> searchVodList(String key) {
        return ShareApi.search(key);
    }

    /** A category: a share link or one of its folders, listed. */
    public String searchList(String tid, String pg) {
        return ShareApi.folderPage(tid, pg);
    }

    public String getPlaylist(String tid, String pg) {
        return ShareApi.folderPage(tid, pg);
    }

    public VodItem parseDetailText(String id) {
        return ShareApi.detail(id);
    }

    public VodItem getVodDetail(String id) {
        return ShareApi.detail(id);
    }
}
