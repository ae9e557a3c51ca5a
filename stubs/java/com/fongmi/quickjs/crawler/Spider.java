// Stands in for the QuickJS engine's spider (the JavaScript engine that runs a .js site's script is not served):
// Rhino runs the site's script instead (script.ScriptSpider reads it, runs its init and hands each job to the
// script's function of the same name). The engine runs a spider's job by name (invoke): the script's function.
package com.fongmi.quickjs.crawler;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.util.List;
import java.util.Map;

import script.ScriptSpider;

public class Spider extends ScriptSpider {
    private Scriptable scope;

    /** The site's key and jar are the engine's own business: the script is all Rhino needs. */
    public Spider(String key, String api, String jar) {
        super(api);
    }

    @Override
    protected synchronized void eval(String script) {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            scope = cx.initStandardObjects();
            cx.evaluateString(scope, script, api, 1, null);
        } finally {
            Context.exit();
        }
    }

    @Override
    protected synchronized Object call(String name, Object... args) {
        Context cx = Context.enter();
        try {
            cx.setLanguageVersion(Context.VERSION_ES6);
            Object function = ScriptableObject.getProperty(scope, name);
            if (!(function instanceof Function)) return null;
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) values[i] = js(cx, args[i]);
            Object result = ((Function) function).call(cx, scope, scope, values);
            return result instanceof Undefined ? null : result;
        } finally {
            Context.exit();
        }
    }

    /** A job's argument as a JavaScript value: a map as an object, a list as an array. */
    private Object js(Context cx, Object value) {
        if (value instanceof Map) {
            Scriptable object = cx.newObject(scope);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) object.put(String.valueOf(entry.getKey()), object, js(cx, entry.getValue()));
            return object;
        }
        if (value instanceof List) return cx.newArray(scope, ((List<?>) value).stream().map(item -> js(cx, item)).toArray());
        return Context.javaToJS(value, scope);
    }

    public static Object invoke(Spider spider, String name, Object[] args) {
        return spider.call(name, args);
    }
}
