/*
 * Proxies media requests whose URI carries a URL-safe Base64 JSON payload naming a resolver kind,
 * its arguments and a source URL. serve decodes the payload, uses a resolved link from the shared
 * static cache in place of the source URL when one exists, and fetches it upstream. If there is no
 * reply or a 403, serve calls fillCache under the instance lock and retries with the newly cached
 * link. After a good reply, a stale link starts fetchAndCache on another thread, which resolves
 * only if it can take the same lock at once. toNanoResponse streams the upstream body back through
 * NanoHTTPD.
 */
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
    /**
     * serve reads the payload from this pattern's first capture group.
     */
    private final Pattern urlPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    /**
     * Resolved links keyed by the payload's source URL, shared by every instance because the map
     * is static.
     */
    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Makes fillCache calls wait for one another, and lets fetchAndCache skip its work while a
     * resolve holds the lock.
     */
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public boolean canHandle(String uri) {
        // Both the prefix test and a full-string match must pass, so serve's find() on the same
        // URI should succeed.
        return uri.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                && urlPattern.matcher(uri).matches();
    }

    @Override
    public NanoHTTPD.Response serve(final NanoHTTPD.IHTTPSession session, String uri) {
        try {
            Matcher matcher = urlPattern.matcher(uri);
            // Reached only when serve is called with a URI that canHandle would reject.
            if (!matcher.find()) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND,
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            String urlParam = matcher.group(1);
            // Bad Base64 or JSON throws here and ends in the 500 reply in the catch block.
            String decoded = new String(Base64.decode(urlParam, Base64.URL_SAFE | Base64.NO_WRAP));
            JSONObject json = new JSONObject(decoded);
            String kindText = json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // String.split takes a regex, and only the text before its first match is kept as the
            // kind.
            final String kind = kindText.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
            String argText = json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            final String sourceUrl = json.getString(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // Arguments are positional: the resolvers read args[0], and the first kind also reads
            // args[1].
            final String[] args = argText.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // A cached resolved link takes priority over the raw source URL.
            final String url = cache.containsKey(sourceUrl) ? cache.get(sourceUrl) : sourceUrl;
            Map<String, String> params = session.getParms();
            // Session headers overwrite request parameters that have the same key.
            params.putAll(session.getHeaders());

            // Only request parameters and headers named in this list are forwarded upstream.
            TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<String> allowedNames = Arrays.asList(new String[]{});
            // The contains test is exact and case-sensitive, even though the target map ignores
            // case.
            for (String name : params.keySet()) {
                if (allowedNames.contains(name)) {
                    headers.put(name, params.get(name));
                }
            }

            Response response = HttpClient.request(url, headers);
            // A 403 counts as a stale link and is handled like no reply; any other status is
            // passed back unchanged.
            if (response != null && response.code() != 403) {
                // Freshness is checked after a usable reply, so the refresh never delays this
                // request.
                if (MediaCache.needsRefresh(url)) {
                    AppUtils.runInThread(() -> fetchAndCache(CacheHandler.this, kind, args, sourceUrl));
                }
                return toNanoResponse(response);
            } else {
                if (response != null) {
                    // Closing the rejected response frees its connection before the retry.
                    response.close();
                }
                // A failed resolve leaves the cache entry as it was, so the retry below may use an
                // old or missing link.
                fillCache(kind, args, sourceUrl);
                // The retry reads the cache directly, not url, so it uses whatever fillCache left
                // there.
                Response retryResponse = HttpClient.request(cache.get(sourceUrl), headers);
                if (retryResponse == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                return toNanoResponse(retryResponse);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // The 500 body ends with the exception message.
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}) + exception.getMessage());
        }
    }

    /**
     * The body stream is handed to NanoHTTPD unread, so it stays open while NanoHTTPD sends it.
     */
    private static NanoHTTPD.Response toNanoResponse(Response response) {
        String mime = response.headers().get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String contentLength = response.headers().get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        // For example, a header of "2048" gives a 2048-byte fixed length. A non-numeric value
        // throws into serve's catch.
        long length = contentLength != null ? Long.parseLong(contentLength) : -1L; // -1: no length, sent chunked
        NanoHTTPD.Response nanoResponse = NanoHTTPD.newFixedLengthResponse(
                NanoHTTPD.Response.Status.lookup(response.code()), mime, response.body().byteStream(),
                length);
        // Headers.get returns only the last value of a repeated header, so extra values are
        // dropped.
        for (String name : response.headers().names()) {
            if (!name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    && !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                nanoResponse.addHeader(name, response.headers().get(name));
            }
        }
        return nanoResponse;
    }

    /**
     * A caller that waited for the lock finds a fresh entry and returns without resolving again.
     */
    private void fillCache(final String kind, String[] args, final String sourceUrl) {
        ReentrantLock reentrantLock = lock;
        try {
            reentrantLock.lock();
            // resolve when the url has no cached link yet or the cached one has expired
            if (!cache.containsKey(sourceUrl)
                    || MediaCache.needsRefresh(cache.get(sourceUrl))) {
                // Stays empty for an unknown kind, which then ends in the failure toast.
                String resolved = "";
                if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = MediaCache.getInstance().fetchUrl(args[0], args[1], false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = MediaCache.getInstance().fetchSource(args[0], false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = SpiderController.getInstance().resolveSource(args, false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = SpiderController.getInstance().resolveLink(args, false);
                }
                // Only a non-empty result replaces the entry; on failure the expired entry stays.
                if (StringUtil.isNotEmpty(resolved)) {
                    cache.put(sourceUrl, resolved);
                    return;
                }
                ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(kind));
                return;
            }
        } catch (Exception exception) {
            // The exception is reported by toast and not rethrown, so serve goes on to its retry.
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + exception.getMessage());
        } finally {
            try {
                // Any exception from unlock is swallowed so that none leaves the finally block.
                reentrantLock.unlock();
            } catch (Exception ignored) {
            }
        }
    }

    // Background refresh of a cached source; skipped when another refresh holds the lock.
    public static void fetchAndCache(final CacheHandler cacheHandler, final String kind, final String[] args, final String sourceUrl) {
        // Static, but takes a handler so that it shares that handler's lock with fillCache.
        ReentrantLock reentrantLock = cacheHandler.lock;
        boolean tryLock = false;
        try {
            // tryLock returns at once; while fillCache or another refresh holds the lock, this
            // call does nothing.
            tryLock = reentrantLock.tryLock();
            if (tryLock) {
                String resolved = "";
                // Uses the same dispatch as fillCache but does not recheck freshness, because
                // serve checked it before starting this thread.
                if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = MediaCache.getInstance().fetchUrl(args[0], args[1], false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = MediaCache.getInstance().fetchSource(args[0], false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = SpiderController.getInstance().resolveSource(args, false);
                } else if (kind.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    resolved = SpiderController.getInstance().resolveLink(args, false);
                }
                if (StringUtil.isNotEmpty(resolved)) {
                    cache.put(sourceUrl, resolved);
                } else {
                    ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(kind));
                }
            }
        } catch (Exception e) {
            ToastManager.postToast(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
        } finally {
            // Unlocks only when the lock was taken; unlocking a lock this thread does not hold
            // would throw.
            if (tryLock) {
                try {
                    reentrantLock.unlock();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
