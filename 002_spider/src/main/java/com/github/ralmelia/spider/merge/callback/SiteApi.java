package com.github.ralmelia.spider.merge.callback;

import android.app.AlertDialog;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.data.SiteStore;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.github.ralmelia.spider.merge.util.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/** The engine of the media links that MediaLinkSpider opens: a link is one episode, played as it is. */
public final class SiteApi {
    // The drive's sign-in: what its dialogs and replies set (token and the like), kept in site_api.json.
    private final HashMap<String, String> values = load();
    private AlertDialog dialog;
    private ScheduledExecutorService poller;
    // The drive's account (name and value).
    public final SiteStore store = new SiteStore("site_api_account.json");

    private static HashMap<String, String> load() {
        HashMap<String, String> saved = new Gson().fromJson(FileUtils.readFile(FileUtils.fetchFile("site_api.json")), new TypeToken<HashMap<String, String>>() { }.getType());
        return saved != null ? saved : new HashMap<>();
    }

    private void put(String key, String value) {
        values.put(key, value);
        FileUtils.writeString(FileUtils.fetchFile("site_api.json"), new Gson().toJson(values));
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
    public static void submitInput(SiteApi engine, EditText input) {
        engine.put("token", input.getText().toString().trim());
        engine.close();
    }

    public static void onDialogConfirm(SiteApi engine) {
        engine.close();
    }

    public static void onCancelled(SiteApi engine) {
        engine.close();
    }

    public static void onDismissed(SiteApi engine) {
        engine.close();
    }

    private static final SiteApi INSTANCE = new SiteApi();

    public static SiteApi getInstance() {
        return INSTANCE;
    }

    public VodItem buildVod(String text, String url, String title, String pic) {
        VodItem item = new VodItem(text, title, pic, "");
        item.setVodPlayFrom(title);
        item.setVodPlayUrl(title + "$" + url);
        return item;
    }

    public String resolvePlayer(String flag, String[] parts) {
        ResultFormatter result = new ResultFormatter();
        result.setParse(0);
        result.setUrl(String.join("", parts));
        return result.toString();
    }

    /** A new account: the old sign-in token is dropped. */
    public void refresh() {
        put("token", "");
    }
}
