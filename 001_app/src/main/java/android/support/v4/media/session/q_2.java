package android.support.v4.media.session;

import com.github.ralmelia.crawler.Spider;

import java.util.concurrent.ConcurrentHashMap;

/** The JavaScript spider loader of the spider registry (MultiHelper kind 24): its spiders by key ({@code n}) and the key used last ({@code p}). */
public class q_2 {
    public final ConcurrentHashMap<String, Spider> n = new ConcurrentHashMap<>();
    public volatile String p;

    public q_2(int kind) {
    }
}
