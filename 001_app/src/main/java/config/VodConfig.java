package config;

import app.engine.MultiHelper;
import app.extractor.ValueMapper;
import app.player.R;
import app.search.Searcher;
import app.util.Notify;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Site;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.HttpClients;

/** The video sites and parsers of the config, and the spider registry (MultiHelper kind 24) that their spiders come from. */
public class VodConfig {
    public static final VodConfig INSTANCE = new VodConfig();

    public final List<Site> sites = new CopyOnWriteArrayList<>();
    public final List<Parse> parses = new CopyOnWriteArrayList<>();
    private MultiHelper spiders;

    /**
     * Reads the config at that address or file in the background (on the search's executor, whose jobs use it):
     * its "sites" (the first of a key), "parses" and "lives" (into LiveConfig) replace the ones before; a missing
     * or unreadable config leaves them empty, with a toast.
     */
    public void load(String url) {
        Searcher.EXECUTOR.execute(() -> {
            clear();
            try {
                JsonObject json = JsonParser.parseString(HttpClients.read(url)).getAsJsonObject();
                Gson gson = new Gson();
                for (JsonElement element : array(json, "sites")) {
                    Site site = gson.fromJson(element, Site.class);
                    if (sites.stream().map(new ValueMapper(12)).noneMatch(site.getKey()::equals)) sites.add(site);
                }
                for (JsonElement element : array(json, "parses")) parses.add((Parse) new ValueMapper(13).apply(element));
                for (JsonElement element : array(json, "lives")) LiveConfig.INSTANCE.getLives().add(gson.fromJson(element, Live.class));
            } catch (Exception e) {
                clear();
                App.post(() -> Notify.show(App.instance.getString(R.string.config_error, url)));
            }
        });
    }

    private void clear() {
        sites.clear();
        parses.clear();
        LiveConfig.INSTANCE.getLives().clear();
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    /** The site of that key, or an empty site. */
    public Site getSite(String key) {
        for (Site site : sites) if (site.getKey().equals(key)) return site;
        return new Site();
    }

    public synchronized MultiHelper spiders() {
        if (spiders == null) spiders = new MultiHelper(24);
        return spiders;
    }

    public synchronized void setSpiders(MultiHelper spiders) {
        this.spiders = spiders;
    }
}
