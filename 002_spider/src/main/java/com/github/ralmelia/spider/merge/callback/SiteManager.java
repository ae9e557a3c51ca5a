package com.github.ralmelia.spider.merge.callback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.data.SiteStore;
import com.github.ralmelia.spider.merge.model.Item;
import com.github.ralmelia.spider.merge.model.ItemStore;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** The engine of the share links that PanShare189 and UrlSpider open (see {@link ShareApi}). */
public final class SiteManager {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in site_manager.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    // The drive's account, and its sign-in item that a new account clears.
    public final SiteStore store = new SiteStore("site_manager_account.json");
    public final ItemStore itemStore = new ItemStore("site_manager_item.json");

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("site_manager.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("site_manager.json"), new Gson().toJson(values));
    }

    /** A value the drive's sign-in set, "" when none. */
    public String getValue(String key) {
        return values.containsKey(key) ? values.get(key) : "";
    }

    private void close() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public static void storeKeyValue(SiteManager engine, String key, String value) {
        engine.put(key, value);
    }

    public static void applyKeyValue(SiteManager engine, String key, String value) {
        engine.put(key, value);
    }

    public static void handleKeyValue(SiteManager engine, String key, String value) {
        engine.put(key, value);
    }

    /** The typed token or cookie is kept and the dialog closes. */
    public static void submitInput(SiteManager engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    public static void onDialogConfirm(SiteManager engine) {
        engine.close();
    }

    public static void onCancelled(SiteManager engine) {
        engine.close();
    }

    public static void onDismissed(SiteManager engine) {
        engine.close();
    }


    /** The drive's sign-in item a reply named is kept; removing it clears it. */
    public static void addItem(SiteManager engine, Item item) {
        engine.itemStore.notifyItemChanged(item.getId());
        engine.itemStore.save();
    }

    public static void removeItem(SiteManager engine, Item item) {
        engine.itemStore.notifyItemChanged("");
        engine.itemStore.save();
    }

    public static void handleItem(SiteManager engine, Item item) {
        addItem(engine, item);
    }

    public static SiteManager getInstance() {
        return SiteManagerHolder.INST;
    }

    public VodItem getFileList(String shareUrl, String shareId, String code, String folderId, boolean withFolder) {
        return ShareApi.list("", shareUrl, shareId, code, folderId, shareId);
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

    public String getCategoryPage(int page, String key) {
        return ShareApi.searchPage(key, String.valueOf(page));
    }

    /** Headers of a download from the drive: the drive asks for none. */
    public HashMap<String, String> buildSettingsParams() {
        return new HashMap<>();
    }

    public String getPlayUrl(String flag, String[] parts) {
        return ShareApi.play(parts);
    }

    /** Asks the (hidden) update address for news and keeps the reply; toasts wait meanwhile. */
    public void checkUpdate() {
        Updater.running = true;
        try {
            String reply = HttpClient.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, null);
            if (!reply.isEmpty()) put("update", reply);
        } finally {
            Updater.running = false;
        }
    }
}
