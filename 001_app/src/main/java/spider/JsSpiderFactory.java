package spider;

import app.engine.MultiHolder;

import com.fongmi.android.tv.App;
import com.github.ralmelia.crawler.Spider;

import java.util.function.Function;

/** Makes the spider of a {@code .js} site on the JavaScript engine and runs its init with the site's ext. */
public final class JsSpiderFactory implements Function<String, Spider> {
    private final String api, jar, key, ext;

    public JsSpiderFactory(MultiHolder js, String api, String jar, String key, String ext) {
        this.api = api;
        this.jar = jar;
        this.key = key;
        this.ext = ext;
    }

    @Override
    public Spider apply(String cacheKey) {
        Spider spider = new com.fongmi.quickjs.crawler.Spider(key, api, jar);
        spider.init(App.instance, ext);
        return spider;
    }
}
