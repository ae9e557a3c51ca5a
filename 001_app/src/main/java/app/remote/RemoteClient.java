package app.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import net.HttpClients;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body == null ? "" : body, MediaType.get("text/plain; charset=utf-8"))).build();
        try (Response response = HttpClients.client().newCall(request).execute()) {
            String reply = response.body().string();
            Log.i("RemoteClient", "push " + url + " -> " + response.code() + " " + reply);
            return reply;
        } catch (IOException e) {
            Log.w("RemoteClient", "push " + url + " failed", e);
            return retried ? null : send(host, path, params, body, name, token, true);
        }
    }
}
