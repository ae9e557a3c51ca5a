package com.github.ralmelia.spider.merge.callback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.api.ApiResult;
import com.github.ralmelia.spider.merge.cache.CacheEntry;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

/** The engine of the share links that PanShareAli and AliyunSpider open (see {@link ShareApi}), at the settings' aliyun_open_api_url when set. */
public final class MediaCache {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in media_cache.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    private ScheduledExecutorService poller;

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("media_cache.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("media_cache.json"), new Gson().toJson(values));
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

    /** The typed token or cookie is kept and the dialog closes. */
    public static void submitText(MediaCache engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    public static void onConfirmed(MediaCache engine) {
        engine.close();
    }

    public static void onCancelled(MediaCache engine) {
        engine.close();
    }

    public static void onDismissed(MediaCache engine) {
        engine.close();
    }

    public final int kind;

    public MediaCache(int kind) {
        this.kind = kind;
    }

    private final HashMap<String, CacheEntry> entries = new HashMap<>();

    /** Keeps the values a sign-in reply set. */
    public static void store(MediaCache engine, HashMap<String, String> values) {
        for (Map.Entry<String, String> value : values.entrySet()) engine.put(value.getKey(), value.getValue());
    }

    /** The play address of a file of a share (a play id's share part and the file's id). */
    public String fetchUrl(String share, String fileId, boolean cached) {
        return ShareApi.address(ShareApi.split(share + ShareApi.SEPARATOR + fileId));
    }

    /** The play address of a play id. */
    public String fetchSource(String id, boolean cached) {
        return ShareApi.address(ShareApi.split(id));
    }

    /** Keeps a play address under its key. */
    public static void putEntry(MediaCache cache, String key, CacheEntry entry) {
        cache.entries.put(key, entry);
    }

    /** A signed play address runs out at the epoch seconds of its "expires" query parameter (any case, any prefix). */
    public static boolean isExpired(String url) {
        return secondsLeft(url) <= 0;
    }

    /** A signed play address is re-resolved when it has run out or has less than a minute left. */
    public static boolean needsRefresh(String url) {
        return secondsLeft(url) < 60;
    }

    private static long secondsLeft(String url) {
        Matcher matcher = Pattern.compile("(?i)[?&][\\w-]*expires=(\\d+)").matcher(url == null ? "" : url);
        return matcher.find() ? Long.parseLong(matcher.group(1)) - System.currentTimeMillis() / 1000 : Long.MAX_VALUE;
    }

    /** Headers the drive's play addresses need: none. */
    public static HashMap<String, String> playHeaders() {
        return new HashMap<>();
    }

    public static MediaCache getInstance() {
        return MediaCacheHolder.instance;
    }

    public VodItem createItem(String shareUrl, String shareId, String folderId) {
        return ShareApi.list(Config.settings.getAliyunOpenApiUrl(), shareUrl, shareId, "", folderId, shareId);
    }

    /** A category: a share link or folder entry is listed; anything else is searched for. */
    public String getVideoPage(String tid, String pg) {
        return ShareApi.folderPage(tid, pg);
    }

    public String getSearchPage(String key, String pg) {
        return ShareApi.searchPage(key, pg);
    }

    /** A folder or share with its files as episodes, as JSON. */
    public JSONObject getPlayList(String id) throws JSONException {
        return new JSONObject(new Gson().toJson(ShareApi.detail(id)));
    }

    public JSONObject getDetailItem(String id) throws JSONException {
        return getPlayList(id);
    }

    public String search(String key) {
        return ShareApi.searchPage(key, "1");
    }

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    /**
     * The play address of a file (name, size, key) that the drive answered at url: followed to where it ends
     * and kept under the key; a kept one is given again (cached set) until it is about to run out.
     */
    public ApiResult resolvePlayer(String url, Map<String, String> headers, String name, long size, String key, String type, boolean cached) {
        CacheEntry entry = entries.get(key);
        if (cached && entry != null && !needsRefresh(entry.url)) return new ApiResult(true, "", entry.url);
        try (Response response = HttpClient.getResponse(url, headers)) {
            if (!response.isSuccessful()) return new ApiResult(false, response.code() + " " + response.message(), "");
            String address = response.request().url().toString();
            putEntry(this, key, new CacheEntry(address, System.currentTimeMillis()));
            return new ApiResult(true, "", address);
        } catch (IOException e) {
            return new ApiResult(false, e.getMessage(), "");
        }
    }
}
