package job;

import app.worker.ResolveTask;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Parse;
import com.grack.nanojson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import web.WebResolver;

/**
 * A parse job: finds the play address of a page with a parser. A JSON parser (type 1) is asked at its address
 * followed by the page's, and answers {"url": …}; a web parser's page is opened in a WebResolver (ResolveTask),
 * which sniffs the address. The address found is in result.
 */
public final class ParseJob {

    public final ArrayList<WebResolver> resolvers = new ArrayList<>();
    public volatile String result;

    public void execute(Parse parse, String url, boolean quick) throws Exception {
        if (parse.getType() == 1) {
            result = JsonParser.object().from(get(parse.getUrl() + url, parse.getHeader())).getString("url", "");
        } else {
            App.post(new ResolveTask(this, parse.getName(), "web", parse.getHeader(), parse.getUrl() + url, null));
        }
    }

    private static String get(String address, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        if (headers != null) for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
