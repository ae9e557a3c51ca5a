package com.github.ralmelia.spider.merge.client;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The spiders' HTTP client on OkHttp; the text forms answer "" when a request fails. */
public final class HttpClient {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static OkHttpClient get() {
        return client;
    }

    /** GET with query parameters (may be null) and headers (may be null); the body as text. */
    public static String get(String url, Map<String, String> params, Map<String, String> headers) {
        String full = withQuery(url, params);
        return full == null ? "" : text(newRequest(full, headers).get().build());
    }

    /** GET with query parameters and headers (either may be null), as a reply. */
    public static HttpResponse request(String url, Map<String, String> params, Map<String, String> headers) {
        return new HttpResponse(get(url, params, headers), url);
    }

    public static String get(String url, Map<String, String> headers) {
        return get(url, null, headers);
    }

    /** GET through the given client (its proxy and DNS); the body as text. */
    public static String getWithClient(String url, Map<String, String> headers, OkHttpClient okHttpClient) {
        Request.Builder builder = newRequest(url, headers);
        if (builder == null) return "";
        try (Response response = okHttpClient.newCall(builder.get().build()).execute()) {
            return response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            return "";
        }
    }

    /** GET whose open reply the caller reads and closes. */
    public static Response getResponse(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = newRequest(url, headers);
        if (builder == null) throw new IOException("not an address: " + url);
        return client.newCall(builder.get().build()).execute();
    }

    public static Dns dns() {
        return Dns.SYSTEM;
    }

    /** POST of a JSON body (null posts an empty one); the reply as text. */
    public static String post(String url, String body, Map<String, String> headers) {
        Request.Builder builder = newRequest(url, headers);
        if (builder == null) return "";
        return text(builder.post(RequestBody.create(body == null ? "" : body, JSON)).build());
    }

    /** GET with query parameters (may be null) whose open reply the caller reads and closes. */
    public static Response getResponse(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        String full = withQuery(url, params);
        if (full == null) throw new IOException("not an address: " + url);
        return getResponse(full, headers);
    }

    /** GET; the address it ended at (after redirects) and the body as text, both "" when it fails. */
    public static HttpResponse fetch(String url, Map<String, String> headers) {
        Request.Builder builder = newRequest(url, headers);
        return builder == null ? new HttpResponse("", "") : reply(builder.get().build(), "");
    }

    /** GET text, tried up to the given number of times until a reply has text. */
    public static String fetch(int tries, String url) {
        String text = "";
        for (int i = 0; i < tries && text.isEmpty(); i++) text = get(url, null, null);
        return text;
    }

    /** POST of a text body whose open reply the caller reads and closes. */
    public static Response post(String url, String body) throws IOException {
        Request.Builder builder = newRequest(url, null);
        if (builder == null) throw new IOException("not an address: " + url);
        return client.newCall(builder.post(RequestBody.create(body, null)).build()).execute();
    }

    /** POST of a form; the reply's text and the address it ended at ("" and the given address when it failed). */
    public static HttpResponse post(String url, Map<String, String> form, Map<String, String> headers) {
        Request.Builder builder = newRequest(url, headers);
        if (builder == null) return new HttpResponse("", url);
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) for (Map.Entry<String, String> e : form.entrySet()) body.add(e.getKey(), e.getValue());
        return reply(builder.post(body.build()).build(), url);
    }

    /** POST with an empty body whose open reply the caller reads and closes. */
    public static Response postRaw(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = newRequest(url, headers);
        if (builder == null) throw new IOException("not an address: " + url);
        return client.newCall(builder.post(RequestBody.create(new byte[0])).build()).execute();
    }

    public static Response getRaw(String url) throws IOException {
        return getResponse(url, null);
    }

    /** GET with the given headers whose open reply the caller reads and closes; null when it could not be asked. */
    public static Response request(String url, Map<String, String> headers) {
        try {
            return getResponse(url, headers);
        } catch (IOException e) {
            return null;
        }
    }

    /** The address with the query parameters (may be null) added; null when it is not an address. */
    private static String withQuery(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) return null;
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
        return builder.build().toString();
    }

    /** The reply's text and the address it ended at; "" and the given address when it failed. */
    private static HttpResponse reply(Request request, String failedUrl) {
        try (Response response = client.newCall(request).execute()) {
            return new HttpResponse(response.body() != null ? response.body().string() : "", response.request().url().toString());
        } catch (IOException e) {
            return new HttpResponse("", failedUrl);
        }
    }

    private static Request.Builder newRequest(String url, Map<String, String> headers) {
        if (HttpUrl.parse(url) == null) return null;
        Request.Builder builder = new Request.Builder().url(url);
        // a header without a name cannot be sent
        if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) if (!e.getKey().isEmpty()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    private static String text(Request request) {
        try (Response response = client.newCall(request).execute()) {
            return response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
