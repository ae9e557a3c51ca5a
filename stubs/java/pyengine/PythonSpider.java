// Stands in for a spider run by the Python engine behind python.PyLoader (its runtime, a Gradle-built
// native library, is not served): it keeps the site's key and script; its jobs answer "" as the base
// spider does, and a proxy request gets a 501 reply that names the script, since no engine runs it here.
package pyengine;

import com.github.ralmelia.crawler.Spider;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PythonSpider extends Spider {
    public final String key, api;

    public PythonSpider(String key, String api) {
        this.key = key;
        this.api = api;
    }

    @Override
    public Object[] proxy(Map<String, String> params) {
        byte[] text = ("no Python engine here to run " + api).getBytes(StandardCharsets.UTF_8);
        return new Object[]{501, "text/plain", new ByteArrayInputStream(text)};
    }
}
