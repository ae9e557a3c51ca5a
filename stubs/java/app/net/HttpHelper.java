// Stands in for the video downloader's HTTP helper (not served): opens connections with the request headers,
// closes quietly, and names the folder downloads keep their covers in.
package app.net;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpHelper {
    public static final HttpHelper INSTANCE = new HttpHelper();

    public File cacheDir = new File(System.getProperty("java.io.tmpdir"));

    public static HttpURLConnection openConnection(String url, Map<String, String> headers, boolean followRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        if (headers != null) for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
        return connection;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }
}
