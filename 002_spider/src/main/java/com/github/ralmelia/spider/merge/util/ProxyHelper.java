package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.proxy.PageRequestHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.Response;

/** Serves a drive's media address to the host through the local proxy. */
public final class ProxyHelper {

    /** Fetches the address with the given request headers (Range among them) and streams the reply on. */
    public static NanoHTTPD.Response proxyResponse(String url, Map<String, String> headers) {
        try {
            Response response = HttpClient.getResponse(url, headers);
            String type = response.header("Content-Type", "application/octet-stream");
            long length = response.body().contentLength();
            NanoHTTPD.Response.IStatus status = NanoHTTPD.Response.Status.lookup(response.code());
            NanoHTTPD.Response reply = length >= 0
                    ? NanoHTTPD.newFixedLengthResponse(status, type, response.body().byteStream(), length)
                    : NanoHTTPD.newChunkedResponse(status, type, response.body().byteStream());
            for (String name : new String[]{"Accept-Ranges", "Content-Range", "Content-Disposition"}) {
                if (response.header(name) != null) reply.addHeader(name, response.header(name));
            }
            return reply;
        } catch (IOException | NullPointerException e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    /** The multi-thread proxy's address of a media address that is to be fetched with the given headers. */
    public static String buildUrlWithHeaders(int threads, String url, Map<String, String> headers) {
        return PageRequestHandler.buildUrl(threads, url) + "&header=" + URLEncoder.encode(new Gson().toJson(headers));
    }
}
