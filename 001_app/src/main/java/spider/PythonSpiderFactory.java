package spider;

import app.engine.MultiHelper;

import com.fongmi.android.tv.App;
import com.github.ralmelia.crawler.Spider;

import java.util.function.Function;

import python.PyLoader;

/** Makes the spider of a {@code .py} site through the Python loader (MultiHelper kind 25) and runs its init with the site's ext. */
public final class PythonSpiderFactory implements Function<String, Spider> {
    private final MultiHelper python;
    private final String api, key, ext;

    public PythonSpiderFactory(MultiHelper python, String api, String key, String ext) {
        this.python = python;
        this.api = api;
        this.key = key;
        this.ext = ext;
    }

    @Override
    public Spider apply(String cacheKey) {
        Spider spider = ((PyLoader) python.second).spider(key, api);
        spider.init(App.instance, ext);
        return spider;
    }
}
