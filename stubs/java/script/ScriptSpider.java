// The part the stand-ins of the script engines share (com.fongmi.quickjs.crawler.Spider for .js sites on Rhino,
// pyengine.PythonSpider for .py sites on Jython): init reads the site's script from its api (an address, through
// the app's HTTP client, or a file), evaluates it once and runs the script's init with the ext; each job calls the
// script's top-level function of the same name and answers its result as text ("" when the script lacks it), and
// proxy answers what the script's proxy returns as the reply array (code, type, body).
package script;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.HttpClients;

public abstract class ScriptSpider extends Spider {
    protected final String api;

    protected ScriptSpider(String api) {
        this.api = api;
    }

    /** Evaluates the site's script. */
    protected abstract void eval(String script);

    /** Calls the script's top-level function of that name with the arguments: its result, or null when the script lacks it. */
    protected abstract Object call(String name, Object... args);

    @Override
    public void init(Context context, String extend) {
        try {
            eval(HttpClients.read(api));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        call("init", extend);
    }

    private static String text(Object result) {
        return result == null ? "" : result.toString();
    }

    @Override
    public String homeContent(boolean filter) {
        return text(call("homeContent", filter));
    }

    @Override
    public String homeVideoContent() {
        return text(call("homeVideoContent"));
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        return text(call("categoryContent", tid, pg, filter, extend));
    }

    @Override
    public String detailContent(List<String> ids) {
        return text(call("detailContent", ids));
    }

    @Override
    public String searchContent(String key, boolean quick) {
        return text(call("searchContent", key, quick));
    }

    @Override
    public String searchContent(String key, boolean quick, String pg) {
        return text(call("searchContent", key, quick, pg));
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        return text(call("playerContent", flag, id, vipFlags));
    }

    @Override
    public String action(String action) {
        return text(call("action", action));
    }

    @Override
    public Object[] proxy(Map<String, String> params) {
        List<?> reply = (List<?>) call("proxy", params);
        if (reply == null) return null;
        byte[] body = String.valueOf(reply.get(2)).getBytes(StandardCharsets.UTF_8);
        return new Object[]{((Number) reply.get(0)).intValue(), String.valueOf(reply.get(1)), new ByteArrayInputStream(body)};
    }

    @Override
    public void destroy() {
        call("destroy");
    }
}
