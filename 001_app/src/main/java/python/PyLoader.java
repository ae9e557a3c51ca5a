package python;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;

import pyengine.PythonSpider;

/** Makes the spiders of {@code .py} sites on the Python engine (a stand-in here, see the README). */
public class PyLoader {
    public PyLoader(Context context) {
    }

    public Spider spider(String key, String api) {
        return new PythonSpider(key, api);
    }
}
