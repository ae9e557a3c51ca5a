package loader;

import android.content.Context;

import com.fongmi.android.tv.App;
import com.github.ralmelia.crawler.Spider;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the plug-in jars, one class loader per jar key, the app's loader its parent (so the plug-in
 * shares the app's spider SDK): on its first load a jar's {@code Init.init(Context)} runs with the
 * app, and its static {@code Proxy.proxy(Map)} is kept in {@link #methods}. {@link #spiders} holds the
 * spiders made from the jars, {@link #recent} the key of the jar used last.
 */
public class JarLoader {
    private static final String PACKAGE = "com.github.ralmelia.spider.";

    public final ConcurrentHashMap<String, Spider> spiders = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Method> methods = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ClassLoader> loaders = new ConcurrentHashMap<>();
    public volatile String recent;

    public JarLoader(int kind) {
    }

    /** The class loader of the jar at {@code jar} (a path or an address), loaded once for its key. */
    public ClassLoader loader(String jarKey, String jar) {
        return loaders.computeIfAbsent(jarKey, key -> load(key, jar));
    }

    private ClassLoader load(String jarKey, String jar) {
        try {
            URL url = jar.contains("://") ? new URL(jar) : new File(jar).toURI().toURL();
            ClassLoader loader = new URLClassLoader(new URL[]{url}, App.class.getClassLoader());
            loader.loadClass(PACKAGE + "Init").getMethod("init", Context.class).invoke(null, App.instance);
            methods.put(jarKey, loader.loadClass(PACKAGE + "Proxy").getMethod("proxy", Map.class));
            return loader;
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("cannot load the spider jar " + jar, e);
        }
    }

    /** A new spider of the class {@code com.github.ralmelia.spider.NAME} from the jar, for an api {@code csp_NAME}. */
    public Spider newSpider(String jarKey, String jar, String api) throws ReflectiveOperationException {
        return (Spider) loader(jarKey, jar).loadClass(PACKAGE + api.substring(4)).getDeclaredConstructor().newInstance();
    }
}
