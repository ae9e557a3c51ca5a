package com.github.ralmelia.spider.merge.proxy;

import android.util.Base64;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.MediaCache;
import com.github.ralmelia.spider.merge.callback.SpiderController;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ToastManager;

import fi.iki.elonen.NanoHTTPD;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.json.JSONObject;

public final class CacheHandler implements ProxyRoute {
    private final Pattern urlPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public boolean canHandle(String res2) {
        return res2.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                && urlPattern.matcher(res2).matches();
    }

    @Override
    public NanoHTTPD.Response serve(final NanoHTTPD.IHTTPSession iHTTPSession, String path) {
        try {
            Matcher matcher = urlPattern.matcher(path);
            if (!matcher.find()) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            String urlParam = matcher.group(1);
            String decoded = new String(Base64.decode(urlParam, Base64.URL_SAFE | Base64.NO_WRAP));
            JSONObject jSONObject = new JSONObject(decoded);
            String fetchSource = jSONObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            final String split = fetchSource.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
            String arg = jSONObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            final String str = jSONObject.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            final String[] split2 = arg.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            final ConcurrentHashMap<String, String> concurrentHashMap = cache;
            final String url = concurrentHashMap.containsKey(str) ? concurrentHashMap.get(str) : str;
            Map<String, String> params = iHTTPSession.getParms();
            params.putAll(iHTTPSession.getHeaders());

            // Only request parameters and headers named in this list are forwarded upstream.
            TreeMap<String, String> treeMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<String> asList = Arrays.asList(new String[]{});
            for (String str2 : params.keySet()) {
                if (asList.contains(str2)) {
                    treeMap.put(str2, params.get(str2));
                }
            }

            Response response = HttpClient.request(url, treeMap);
            if (response != null && response.code() != 403) {
                if (MediaCache.needsRefresh(url)) {
                    AppUtils.runInThread(() -> fetchAndCache(CacheHandler.this, split, split2, str));
                }
                return toNanoResponse(response);
            } else {
                if (response != null) {
                    response.close();
                }
                fillCache(split, split2, str);
                Response allowResponse = HttpClient.request(cache.get(str), treeMap);
                if (allowResponse == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                return toNanoResponse(allowResponse);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}) + exception.getMessage());
        }
    }

    private static NanoHTTPD.Response toNanoResponse(Response response) {
        String mime = response.headers().get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String contentLength = response.headers().get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        long valueOf = contentLength != null ? Long.parseLong(contentLength) : -1L; // -1: no length, sent chunked
        NanoHTTPD.Response newFixedLengthResponse = NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.lookup(response.code()), mime, response.body().byteStream(),
                valueOf);
        for (String name : response.headers().names()) {
            if (!name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    && !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                newFixedLengthResponse.addHeader(name, response.headers().get(name));
            }
        }
        return newFixedLengthResponse;
    }

    private void fillCache(final String key, String[] arr, final String url) {
        ReentrantLock reentrantLock = lock;
        try {
            reentrantLock.lock();
            // resolve when the url has no cached link yet or the cached one has expired
            if (!cache.containsKey(url)
                    || MediaCache.needsRefresh(cache.get(url))) {
                String fetchSource = "";
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = MediaCache.instance().fetchUrl(arr[0], arr[1], false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = MediaCache.instance().fetchSource(arr[0], false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = SpiderController.getInstance().resolveSource(arr, false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = SpiderController.getInstance().resolveLink(arr, false);
                }
                if (StringUtil.isNotEmpty(fetchSource)) {
                    cache.put(url, fetchSource);
                    return;
                }
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(key));
                return;
            }
        } catch (Exception exception) {
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + exception.getMessage());
        } finally {
            try {
                reentrantLock.unlock();
            } catch (Exception ignored) {
            }
        }
    }

    // Background refresh of a cached source; skipped when another refresh holds the lock.
    public static void fetchAndCache(final CacheHandler cacheHandler, final String key, final String[] arr, final String url) {
        ReentrantLock reentrantLock = cacheHandler.lock;
        boolean tryLock = false;
        try {
            tryLock = reentrantLock.tryLock();
            if (tryLock) {
                String fetchSource = "";
                if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = MediaCache.instance().fetchUrl(arr[0], arr[1], false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = MediaCache.instance().fetchSource(arr[0], false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = SpiderController.getInstance().resolveSource(arr, false);
                } else if (key.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    fetchSource = SpiderController.getInstance().resolveLink(arr, false);
                }
                if (StringUtil.isNotEmpty(fetchSource)) {
                    cache.put(url, fetchSource);
                } else {
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(key));
                }
            }
        } catch (Exception e) {
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
        } finally {
            if (tryLock) {
                try {
                    reentrantLock.unlock();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
