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
    private static final ConcurrentHashMap<String, RangeProxyList> sessionCache;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        sessionCache = new ConcurrentHashMap<>();
    }

    @Override
    public final boolean canHandle(String endpoint) {
        return FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(endpoint);
    }

    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String endpoint) {
        Map<String, String> decodedRequestInfo = session.getParms();
        decodedRequestInfo.putAll(session.getHeaders());
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + decodedRequestInfo);
        String proxyType = "";
        String proxyMode = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (StringUtil.isNotEmpty(proxyMode) && proxyMode.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            proxyType = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        Proxy pageSessionProxy = StringUtil.isNotEmpty(proxyType) ? HttpUtil.parseProxy(proxyType) : null;
        String client = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String cacheNameRandom = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String chunks = cacheNameRandom != null ? cacheNameRandom : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String cacheTimeout = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String jaJson = cacheTimeout != null ? cacheTimeout : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String cacheName = decodedRequestInfo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String clientChunks = cacheName != null ? cacheName : FileUtil.xorDecode(new byte[]{}, new byte[]{});
        TreeMap<String, String> proxyPage = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Set<String> keys = decodedRequestInfo.keySet();
        List<String> allowedHeaders = Arrays.asList(new String[]{});
        for (String key : keys) {
            if (allowedHeaders.contains(key)) {
                proxyPage.put(key, decodedRequestInfo.get(key));
            }
        }
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + client);
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + proxyPage);
        String sessionKey = HttpUtil.hash(client + chunks + jaJson);
        String requestKey = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        String headerChecksum = HttpUtil.hash(proxyPage.toString());
        OkHttpClient pageSession = pageSessionProxy != null ? new OkHttpClient.Builder().dns(HttpClient.dns()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).hostnameVerifier(new PermissiveHostnameVerifier(0)).proxy(pageSessionProxy).addInterceptor(new RequestLogInterceptor()).addInterceptor(new ResponseLogInterceptor()).build() : new OkHttpClient.Builder().dns(HttpClient.dns()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).hostnameVerifier(new PermissiveHostnameVerifier(0)).addInterceptor(new RequestLogInterceptor()).addInterceptor(new ResponseLogInterceptor()).build();
        OkHttpClient rangeSession = pageSession;
        // Cancel every running transfer before a new one starts
        for (Map.Entry<String, RangeProxyList> entrySet : sessionCache.entrySet()) {
            synchronized (entrySet.getValue()) {
                Iterator<RangeProxy> iterator = entrySet.getValue().items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancel();
                }
                entrySet.getValue().items.clear();
            }
        }
        RangeProxyList entries = sessionCache.get(sessionKey);
        RangeProxyList entries2 = entries != null ? entries : new RangeProxyList();
        synchronized (entries2) {
            for (RangeProxy item : entries2.items) {
                item.cancel();
            }
            entries2.items.clear();
            RangeProxyList entries3 = entries2;
        }
        RangeProxy pageSessionSyncItem = new RangeProxy(Integer.parseInt(chunks), Integer.parseInt(jaJson), Integer.parseInt(clientChunks), rangeSession);
        sessionCache.put(sessionKey, entries2);
        synchronized (entries2) {
        entries2.items.add(pageSessionSyncItem);
        }
        try {
            return pageSessionSyncItem.serve(client, proxyPage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String buildUrl(int page, String proxyType) {
        String baseUrl = ConfigHolder.getInstance().getAddress();
        return String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), baseUrl, URLEncoder.encode(proxyType), Integer.valueOf(page));
    }
}
