package config;

import app.engine.MultiHelper;

import com.fongmi.android.tv.bean.Site;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The video sites of the config, and the spider registry (MultiHelper kind 24) that their spiders come from. */
public class VodConfig {
    public static final VodConfig INSTANCE = new VodConfig();

    public final List<Site> sites = new CopyOnWriteArrayList<>();
    private MultiHelper spiders;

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
