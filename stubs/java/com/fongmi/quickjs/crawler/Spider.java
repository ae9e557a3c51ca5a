// Stands in for the QuickJS engine's spider (the JavaScript engine that runs a .js site's script is not
// served): it keeps the site's key, script and jar; its jobs answer "" as the base spider does, and a proxy
// request gets a 501 reply that names the script, since no engine runs it here. The engine runs a spider's
// job by name (invoke): here that is the spider's public method of that name taking as many arguments.
package com.fongmi.quickjs.crawler;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Spider extends com.github.ralmelia.crawler.Spider {
    public final String key, api, jar;

    public Spider(String key, String api, String jar) {
        this.key = key;
        this.api = api;
        this.jar = jar;
    }

    @Override
    public Object[] proxy(Map<String, String> params) {
        byte[] text = ("no JavaScript engine here to run " + api).getBytes(StandardCharsets.UTF_8);
        return new Object[]{501, "text/plain", new ByteArrayInputStream(text)};
    }

    public static Object invoke(Spider spider, String name, Object[] args) {
        try {
            for (Method method : spider.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) return method.invoke(spider, args);
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
