/*
 * Answers one local HTTP route by passing a remote URL to a new RangeProxy built from chunk,
 * segment and concurrency values. serve merges query parameters with request headers, may pick an
 * upstream proxy, and builds an OkHttp client. It then cancels every transfer in the shared static
 * cache and registers the new RangeProxy under a hash of its URL and sizing values before running
 * it. buildUrl produces a link that points back at this route.
 */
package com.github.ralmelia.spider.merge.proxy;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.device.ConfigHolder;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.client.RequestLogInterceptor;
import com.github.ralmelia.spider.merge.client.ResponseLogInterceptor;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.HttpUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class PageRequestHandler implements ProxyRoute {
    /**
     * Shared by all requests and threads, keyed by a hash of url, chunk size and segment count;
     * each list is locked while its items are cancelled or changed.
     */
    private static final ConcurrentHashMap<String, RangeProxyList> sessionCache;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        sessionCache = new ConcurrentHashMap<>();
    }

    @Override
    public final boolean canHandle(String uri) {
        // Matches only when the URI is exactly equal to one fixed path; there is no prefix
        // matching and case counts.
        return FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(uri);
    }

    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri) {
        Map<String, String> params = session.getParms();
        // Header values overwrite query parameters that have the same name, so one lookup map
        // covers both sources.
        params.putAll(session.getHeaders());
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + params);
        String proxyUrl = "";
        String proxyMode = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // An upstream proxy address is read only when the mode parameter equals one specific
        // value; otherwise proxyUrl stays empty and no proxy is used.
        if (StringUtil.isNotEmpty(proxyMode) && proxyMode.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            proxyUrl = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        Proxy proxy = StringUtil.isNotEmpty(proxyUrl) ? HttpUtil.parseProxy(proxyUrl) : null;
        String url = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String chunkMbParam = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // Each sizing value falls back to a fixed default when its parameter is absent; an empty
        // but present value is kept and later fails in parseInt.
        String chunkMb = chunkMbParam != null ? chunkMbParam : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String segmentsParam = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String segments = segmentsParam != null ? segmentsParam : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String concurrencyParam = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String concurrency = concurrencyParam != null ? concurrencyParam : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        // Case-insensitive ordering makes header lookups ignore case and keeps printing and
        // hashing order stable.
        TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Set<String> keys = params.keySet();
        List<String> allowedHeaders = Arrays.asList(new String[]{});
        for (String key : keys) {
            if (allowedHeaders.contains(key)) {
                headers.put(key, params.get(key));
            }
        }
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + url);
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + headers);
        // Concurrency is not part of the key, so the same URL with the same chunk and segment
        // values maps to the same cache entry at any concurrency.
        String sessionKey = HttpUtil.hash(url + chunkMb + segments);
        String requestKey = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String headerChecksum = HttpUtil.hash(headers.toString());
        // Both branches build the same client with 30-second connect, read and write timeouts and
        // logging interceptors; the only difference is that the first one also sets the upstream
        // proxy.
        OkHttpClient client = proxy != null ? new OkHttpClient.Builder().dns(HttpClient.dns()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).hostnameVerifier(new CertificateHostnameVerifier(0)).proxy(proxy).addInterceptor(new RequestLogInterceptor()).addInterceptor(new ResponseLogInterceptor()).build() : new OkHttpClient.Builder().dns(HttpClient.dns()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).hostnameVerifier(new CertificateHostnameVerifier(0)).addInterceptor(new RequestLogInterceptor()).addInterceptor(new ResponseLogInterceptor()).build();
        // Cancel every running transfer before a new one starts
        for (Map.Entry<String, RangeProxyList> entry : sessionCache.entrySet()) {
            synchronized (entry.getValue()) {
                Iterator<RangeProxy> iterator = entry.getValue().items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancel();
                }
                entry.getValue().items.clear();
            }
        }
        RangeProxyList cached = sessionCache.get(sessionKey);
        // The same list object is reused for a repeated key, so its lock stays the one other
        // requests synchronize on.
        RangeProxyList entries = cached != null ? cached : new RangeProxyList();
        synchronized (entries) {
            for (RangeProxy item : entries.items) {
                item.cancel();
            }
            entries.items.clear();
        }
        // A non-numeric chunk, segment or concurrency value throws NumberFormatException here,
        // after all cached transfers have already been cancelled.
        RangeProxy rangeProxy = new RangeProxy(Integer.parseInt(chunkMb), Integer.parseInt(segments), Integer.parseInt(concurrency), client);
        // put replaces any earlier list for the key, so only one list exists per key.
        sessionCache.put(sessionKey, entries);
        // The add runs under the list lock so that it does not overlap a cancel-and-clear pass
        // from another request.
        synchronized (entries) {
        entries.items.add(rangeProxy);
        }
        try {
            return rangeProxy.serve(url, headers);
        } catch (Exception e) {
            // Checked exceptions from serving are wrapped unchecked, because serve's signature
            // declares none.
            throw new RuntimeException(e);
        }
    }

    public static String buildUrl(int threads, String url) {
        String baseUrl = ConfigHolder.getInstance().getAddress();
        // The one-argument URLEncoder.encode uses the platform default charset, and the default
        // locale decides how the thread count is formatted.
        return String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl, URLEncoder.encode(url), Integer.valueOf(threads));
    }
}
