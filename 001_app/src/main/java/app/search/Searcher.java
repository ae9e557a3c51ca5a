package app.search;

import com.fongmi.android.tv.bean.Site;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.page.SearchPage;

/**
 * Runs the searches of the search page: each search belongs to a session ({@link #nextSession()}); a reply
 * of an older session is dropped. The reply's "list" of videos is handed to the page by their names.
 */
public final class Searcher {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final SearchPage page;
    private int session;

    public Searcher(SearchPage page) {
        this.page = page;
    }

    /** Starts a new session (the earlier ones' replies are dropped) and gives its number. */
    public int nextSession() {
        return ++session;
    }

    /** Shows a site's search reply (a spider's JSON), unless a newer session has begun since. */
    public void onResult(int session, Site site, String json) {
        if (session != this.session) return;
        List<String> names = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(json).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) names.add(list.getJSONObject(i).optString("vod_name"));
        } catch (Exception ignored) {
            // not JSON: nothing found
        }
        page.show(site, names);
    }
}
