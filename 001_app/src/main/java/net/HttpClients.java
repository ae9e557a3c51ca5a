package net;

import android.net.Uri;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's HTTP clients. */
public final class HttpClients {
    private static OkHttpClient client;

    public static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        return client;
    }

    /** The app's client with the given timeout (ms) for connecting, reading and writing. */
    public static OkHttpClient clientWithTimeout(long timeoutMs) {
        return client().newBuilder().connectTimeout(timeoutMs, TimeUnit.MILLISECONDS).readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
    }

    /** Cancels the client's queued and running calls whose request has that tag. */
    public static void cancel(OkHttpClient client, String tag) {
        for (Call call : client.dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    /** The text at that address, through the app's client, or of that file (a path or a file: address). */
    public static String read(String url) throws IOException {
        if (!url.startsWith("http")) return Files.readString(Path.of(Uri.parse(url).getPath()));
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
