// Stands in for the QuickJS engine's spider (not served): a spider whose jobs the engine runs by name. Here a
// job is the spider's public method of that name taking as many arguments, called on the spider itself.
package com.fongmi.quickjs.crawler;

import java.lang.reflect.Method;

public class Spider extends com.github.ralmelia.crawler.Spider {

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
