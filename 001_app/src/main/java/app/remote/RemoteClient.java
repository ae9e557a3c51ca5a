package app.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Pushes to another device running the app. An instance names a push target (host, path, the sender's name and
 * token); from(context) gives the client that sends: send POSTs the body to host + path, with the params, name
 * and token as query parameters, and answers (and logs) the reply. A failed push is tried once more.
 */
public final class RemoteClient {

    private static RemoteClient client;

    public final String host;
    public final String path;
    public final String name;
    public final String token;

    public RemoteClient(String host, String path, String name, String token) {
        this.host = host;
        this.path = path;
        this.name = name;
        this.token = token;
    }

    public static synchronized RemoteClient from(Context context) {
        if (client == null) client = new RemoteClient("", "", "", "");
        return client;
    }

    public String send(String host, String path, Map<String, String> params, String body, String name, String token, boolean retried) {
        Uri.Builder uri = Uri.parse(host + path).buildUpon();
        if (params != null) for (Map.Entry<String, String> param : params.entrySet()) uri.appendQueryParameter(param.getKey(), param.getValue());
        String url = uri.appendQueryParameter("name", name).appendQueryParameter("token", token).build().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                Log.i("RemoteClient", "push " + url + " -> " + code + " " + reply);
                return reply;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.w("RemoteClient", "push " + url + " failed", e);
            return retried ? null : send(host, path, params, body, name, token, true);
        }
    }
}
