package spider;

import android.util.Log;

import com.fongmi.android.tv.App;
import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderNull;

import java.util.function.Function;

import loader.JarLoader;

/** Makes the spider of a {@code csp_NAME} site from its plug-in jar and runs its init with the site's ext; the empty spider when that fails. */
public final class JarSpiderFactory implements Function<String, Spider> {
    private final JarLoader loader;
    private final String jarKey, jar, api, key, ext;

    public JarSpiderFactory(JarLoader loader, String jarKey, String jar, String api, String key, String ext) {
        this.loader = loader;
        this.jarKey = jarKey;
        this.jar = jar;
        this.api = api;
        this.key = key;
        this.ext = ext;
    }

    @Override
    public Spider apply(String cacheKey) {
        try {
            Spider spider = loader.newSpider(jarKey, jar, api);
            spider.init(App.instance, ext);
            return spider;
        } catch (Throwable e) {
            Log.e("JarLoader", "spider " + key + " (" + api + ") not made", e);
            return new SpiderNull();
        }
    }
}
