/*
 * Runs a local HTTP route that relays media requests to a remote URL, shifting byte ranges by an
 * offset carried in the local URL, and answers with a partial (206) response. buildWebUrl builds
 * the local URL by base64-encoding the target, and serve uses urlPattern to pull the offset, an
 * optional proxy setting and the target back out. serve passes those pieces to fetchMedia, which
 * gets the remote size from fetchContentLength, rewrites the client's range and sends the request
 * through OkHttp, optionally via a proxy. buildPartialResponse then checks the first bytes of the
 * body to choose a MIME type and copies filtered upstream headers into the reply. Remote sizes are
 * shared across requests through a per-instance cache whose entries expire after a fixed time.
 */
package com.github.ralmelia.spider.merge.proxy;

import android.util.Base64;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.device.ConfigHolder;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.HttpUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds no per-request state: the only mutable field is the length cache, a ConcurrentHashMap, so
 * one instance can take lookups and puts from several request threads.
 */
public final class ProxyHandler implements ProxyRoute {
    /**
     * Each cache key is the URL, then this suffix, then a literal 0, so every URL maps to exactly
     * one cache entry.
     */
    private static final String keySuffix = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    /**
     * serve reads three capture groups from this pattern: group 1 is parsed as the int offset,
     * group 2 is the proxy setting and group 3 is the URL-safe base64 of the target. canHandle
     * needs a whole-string match, while serve only uses find.
     */
    private final Pattern urlPattern = Pattern.compile(
        FileUtil.xorDecode(new byte[]{}, new byte[]{})
    );

    // Content-length cache, keyed by URL
    private final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    /**
     * Gives the media type for relayed POST and PUT bodies; a missing or empty lookup falls back
     * to a fixed default, so MediaType.parse is never given null.
     */
    private static MediaType getMediaType(Map<String, String> headers) {
        String contentType = headers.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (contentType == null || contentType.isEmpty()) {
            contentType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        }
        return MediaType.parse(contentType);
    }

    /**
     * Converts a header map to OkHttp Headers and drops three names, compared case-insensitively,
     * so those are never forwarded. Both the relayed request and the size probe use this.
     */
    private static Headers buildHeaders(Map<String, String> headerMap) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            String key = entry.getKey();
            if (!key.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && !key.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && !key.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                builder.add(key, entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Sizes here are in client coordinates: totalLength is the remote size minus offset. Example:
     * remote size 5000 and offset 1000 give totalLength 4000. With no range the reply covers
     * 0..3999, which is 4000 bytes. A range with start 100 and no end covers 100..3999, which is
     * 3900 bytes.
     */
    private NanoHTTPD.Response buildPartialResponse(NanoHTTPD.IHTTPSession session, Response response, String clientRangeHeader, String targetUrl, int offset) {
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            InputStream rawStream = body.byteStream();
            // Uses the same URL that fetchMedia just measured, so within the expiry time the value
            // comes from the cache instead of a new probe.
            long totalLength = fetchContentLength(targetUrl, buildHeaders(session.getHeaders()), FileUtil.xorDecode(new byte[]{}, new byte[]{})) - offset;
            long endByte = totalLength - 1;
            long startByte = 0;

            if (clientRangeHeader != null && clientRangeHeader.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                try {
                    // Skips a six-character prefix and splits the rest into start and end. An
                    // empty end keeps the computed endByte, and any parse error keeps the
                    // defaults.
                    String[] rangeParts = clientRangeHeader.substring(6).split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    startByte = Long.parseLong(rangeParts[0]);
                    if (rangeParts.length > 1 && !rangeParts[1].isEmpty()) {
                        endByte = Long.parseLong(rangeParts[1]);
                    }
                } catch (Exception e) {
                    // a malformed range keeps the defaults
                }
            }
            // The reply's fixed length is this count; a range of 100..199 gives 100 bytes.
            long chunkSizeToRead = (endByte - startByte) + 1;
            
            // Reads up to eight bytes for the type checks below. Positions that this read does not
            // fill stay zero.
            byte[] headerBuffer = new byte[8];
            int read = rawStream.read(headerBuffer);

            // The upstream type is the fallback. The checks below run in order and the first match
            // wins: bytes 0 to 3, then bytes 4 to 7, then byte 0 alone, then bytes 0 to 2.
            String realMimeType = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // pick the content type from the container's leading magic bytes
            if (headerBuffer[0] == 26 && headerBuffer[1] == 69 && headerBuffer[2] == -33 && headerBuffer[3] == -93) {
                realMimeType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } 
            else if (headerBuffer[4] == 102 && headerBuffer[5] == 116 && headerBuffer[6] == 121 && headerBuffer[7] == 112) {
                realMimeType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } 
            else if (headerBuffer[0] == 71) {
                realMimeType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } 
            else if (headerBuffer[0] == 70 && headerBuffer[1] == 76 && headerBuffer[2] == 86) {
                realMimeType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } 
            else if (realMimeType == null || realMimeType.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || realMimeType.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                // When no signature matches, the upstream type is kept unless it is null or
                // contains either of two markers, in which case a default replaces it.
                realMimeType = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            }

            // put the sniffed bytes back in front of the remaining body
            ByteArrayInputStream headerStream = new ByteArrayInputStream(headerBuffer, 0, read);
            // Puts the sniffed bytes back in front of the rest of the body; without this the
            // client would lose the first bytes of the body.
            SequenceInputStream combinedStream = new SequenceInputStream(headerStream, rawStream);

            Headers responseHeaders = response.headers();
            // Names compare case-insensitively, so each name appears once, and the fixed headers
            // put below replace any upstream header of that name whatever its case.
            TreeMap<String, String> replyHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            int idx = 0;
            while (idx < responseHeaders.size()) {
                String name = responseHeaders.name(idx);
                String value = responseHeaders.value(idx);
                // Five upstream header names are dropped here before the fixed ones are added.
                if (!name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && 
                    !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && 
                    !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && 
                    !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && 
                    !name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    replyHeaders.put(name, value);
                }
                idx++;
            }

            // This value joins startByte, endByte and totalLength with decoded separators, all in
            // client coordinates; in the example above these are 100, 3999 and 4000.
            replyHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 
                FileUtil.xorDecode(new byte[]{}, new byte[]{}) + startByte + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + endByte + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + totalLength);
            replyHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            replyHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            replyHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            // chunkSizeToRead limits how many bytes of combinedStream are sent.
            NanoHTTPD.Response nanoResponse = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, realMimeType, combinedStream, chunkSizeToRead);

            // Two names are skipped while copying, so they never reach the client, whether they
            // came from upstream or were put above.
            for (Map.Entry entry : replyHeaders.entrySet()) {
                String headerName = (String) entry.getKey();
                if (!headerName.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    if (!headerName.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        nanoResponse.addHeader(headerName, (String) entry.getValue());
                    }
                }
            }
            return nanoResponse;
        } 
        catch (Throwable th) {
            // Closes the upstream response so its connection is released, then rethrows the
            // failure unchanged through sneakyThrow. serve turns any Exception that comes back
            // into a 500 reply.
            response.close();
            throw sneakyThrow(th);
        }

    }

    /**
     * Handles one local request. If urlPattern does not match, the reply is NOT_FOUND. Any
     * Exception from parsing, decoding or fetching is caught and returned as INTERNAL_ERROR with
     * the exception message appended.
     */
    @Override
    public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri) {
        try {
            String offsetText;
            Matcher matcher = urlPattern.matcher(uri);
            if (matcher.find()) {
                offsetText = matcher.group(1);
                // A non-numeric offset throws NumberFormatException, which the outer catch turns
                // into a 500 reply.
                int offset = Integer.parseInt(offsetText);
                
                String proxyUrl = matcher.group(2);
                String b64 = matcher.group(3);
                // Uses the same URL_SAFE and NO_WRAP flags that buildWebUrl uses to encode.
                String originalUrl = new String(Base64.decode(b64, Base64.URL_SAFE | Base64.NO_WRAP));
                
                NanoHTTPD.Method requestMethod = session.getMethod();
                String clientQueryParams = session.getQueryParameterString();
                // Appends the client's own query string to the decoded target through
                // DecodeAppender. The branch depends on whether the target already contains a
                // marker.
                if (clientQueryParams != null && !clientQueryParams.isEmpty()) {
                    if (originalUrl.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        originalUrl = DecodeAppender.append(new byte[]{}, new byte[]{}, new StringBuilder(originalUrl), clientQueryParams);
                    } else {
                        originalUrl = DecodeAppender.append(new byte[]{}, new byte[]{}, new StringBuilder(originalUrl), clientQueryParams);
                    }
                }
                
                String requestBody = "";
                // For any method except GET, NanoHTTPD's parseBody fills the map, and one entry is
                // taken as the body; otherwise the body stays empty.
                if (session.getMethod() != NanoHTTPD.Method.GET) {
                    HashMap<String, String> files = new HashMap<>();
                    session.parseBody(files);
                    String postBody = files.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    if (postBody != null) {
                        requestBody = postBody;
                    }
                }
                
                requestMethod.name();
                FileUtil.xorDecode(new byte[]{}, new byte[]{});
                FileUtil.xorDecode(new byte[]{}, new byte[]{});
                // The same client range goes to fetchMedia, which shifts it for upstream, and to
                // buildPartialResponse, which uses it for the reply.
                String clientRange = session.getHeaders().get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                
                Response fetchResponse = fetchMedia(originalUrl, requestMethod, session.getHeaders(), requestBody, proxyUrl, clientRange, offset);
                if (fetchResponse == null) {
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.FORBIDDEN, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                return buildPartialResponse(session, fetchResponse, clientRange, originalUrl, offset);
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Gets the remote size first, then shifts the client's range by offset. Example with offset
     * 1000: 100 to 199 becomes 1100 to 1199; a start of 100 with no end becomes an open range from
     * 1100; no range header becomes an open range from 1000. Unlike buildPartialResponse, a
     * malformed range throws here, and serve reports it as a 500.
     */
    private Response fetchMedia(String sourceUrl, NanoHTTPD.Method method, Map<String, String> headers, String body, String proxyUrl, String rangeHeader, int offset) throws IOException {
        String rangeVal;
        String upstreamRange;
        Headers okHeaders = buildHeaders(headers);
        Request.Builder reqBuilder = new Request.Builder().url(sourceUrl).headers(okHeaders);
        long totalSize = fetchContentLength(sourceUrl, okHeaders, proxyUrl);
        
        long startByte = 0;
        long endByte = -1;
        
        if (rangeHeader != null && rangeHeader.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            String[] rangeParts = rangeHeader.substring(6).split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            startByte = Long.parseLong(rangeParts[0]);
            endByte = (rangeParts.length <= 1 || rangeParts[1].isEmpty()) ? -1 : Long.parseLong(rangeParts[1]);
        }
        
        // shift the requested range by the offset taken from the URL
        long shiftedStart = startByte + offset;
        long shiftedEnd = endByte == -1 ? -1 : endByte + offset;
        
        // When the shifted start is at or past a known size, only the last position is asked for,
        // with totalSize - 1 at both ends (4999 for size 5000). An unknown size (-1) skips this
        // branch.
        if (totalSize != -1 && shiftedStart >= totalSize) {
            rangeVal = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + (totalSize - 1) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + (totalSize - 1);
            upstreamRange = rangeVal;
        }

        else if (shiftedEnd == -1) {
            // For an open range, the value is built from a decoded prefix and shiftedStart through
            // DecodeAppender.
            upstreamRange = DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(shiftedStart));
        } 
        else {
            rangeVal = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + shiftedStart + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + shiftedEnd;
            upstreamRange = rangeVal;
        }

            // Each branch above assigns upstreamRange, so the range header is always set, and it
            // is logged together with the offset.
            if (upstreamRange != null) {
                reqBuilder.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), upstreamRange);
                SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(upstreamRange));
                StringBuilder logBuilder = new StringBuilder();
                DecodeAppender.append(new byte[]{}, new byte[]{}, logBuilder, upstreamRange);
                SpiderDebug.log(logBuilder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(offset).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).toString());
            }
        // Only GET, POST, PUT and DELETE are relayed. Any other method throws
        // IllegalArgumentException, which serve turns into a 500. POST and PUT bodies take the
        // client's media type.
        if (method == NanoHTTPD.Method.GET) {
            reqBuilder.get();
        } else if (method == NanoHTTPD.Method.POST) {
            reqBuilder.post(RequestBody.create(getMediaType(headers), body));
        } else if (method == NanoHTTPD.Method.PUT) {
            reqBuilder.put(RequestBody.create(getMediaType(headers), body));
        } else if (method == NanoHTTPD.Method.DELETE) {
            reqBuilder.delete();
        } else {
            throw new IllegalArgumentException(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + method);
        }

        Proxy proxy = getProxy(proxyUrl);
        // With a proxy, a client is derived from the shared HttpClient with that proxy set;
        // otherwise the shared client is used. The response is returned open because
        // buildPartialResponse streams its body to the client.
        return (proxy != null ? HttpClient.get().newBuilder().proxy(proxy).build() : HttpClient.get()).newCall(reqBuilder.build()).execute();
        
    }

    /**
     * Returns null, meaning a direct connection, for null or either of two special values compared
     * case-insensitively. Any other value is parsed by HttpUtil.parseProxy.
     */
    private static Proxy getProxy(String url) {
        if (url == null) {
            return null;
        }
        if (url.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{})) || url.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            return null;
        }
        return HttpUtil.parseProxy(url);
    }

    /**
     * Returns the remote size in bytes, or -1 when neither header gives it. The cache key depends
     * only on the URL, so calls with different headers or proxy settings share one entry.
     */
    private long fetchContentLength(String url, Headers headers, String proxyUrl) throws IOException {
        String key = new StringBuilder(url).append(keySuffix).append(0).toString();
        ConcurrentHashMap concurrentHashMap = this.cache;
        ContentLengthEntry cached = (ContentLengthEntry) concurrentHashMap.get(key);
        if (cached == null || System.currentTimeMillis() >= cached.expiresAt) {
            // The probe sends the given headers plus one extra header. Only its headers are read;
            // the body is never consumed before the response is closed.
            Response response = (getProxy(proxyUrl) != null ? HttpClient.get().newBuilder().proxy(getProxy(proxyUrl)).build() : HttpClient.get()).newCall(new Request.Builder().url(url).headers(headers).addHeader(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})).build()).execute();
            long length = -1;
            try {
                String contentRange = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // Prefers the second piece of the range header, split on a decoded separator, and
                // otherwise falls back to the length header. A parse failure is rethrown after the
                // response is closed.
                if (contentRange != null && contentRange.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    length = Long.parseLong(contentRange.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[1]);
                } else {
                    String contentLength = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    if (contentLength != null) {
                        length = Long.parseLong(contentLength);
                    }
                }
            } catch (Throwable th) {
                // Closes the response even when parsing fails and attaches any close error as
                // suppressed, so the original error is the one that surfaces.
                try {
                    response.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            response.close();
            // cached for five minutes
            ContentLengthEntry newCacheEntry = new ContentLengthEntry();
            newCacheEntry.length = length;
            // A result of -1 is cached too, so an unknown size is not probed again until the entry
            // expires. Two concurrent misses may both probe, and the later put wins.
            newCacheEntry.expiresAt = System.currentTimeMillis() + 300000;
            concurrentHashMap.put(key, newCacheEntry);
            StringBuilder logBuilder = new StringBuilder();
            DecodeAppender.append(new byte[]{}, new byte[]{}, logBuilder, url);
            SpiderDebug.log(logBuilder.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(length).toString());
            return length;
        }
        return cached.length;
    }

    /**
     * Builds the local URL that serve parses. The target is turned into UTF-8 bytes and then
     * URL-safe base64 without wrapping, which matches serve's decode flags. The format gets the
     * address from ConfigHolder, the constant 8, purifiedUrl and the encoded target.
     */
    public static String buildWebUrl(String url, String purifiedUrl) {
        return String.format(Locale.getDefault(), FileUtil.xorDecode(new byte[]{}, new byte[]{}), ConfigHolder.getInstance().getAddress(), 8, purifiedUrl, Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
    }

    /**
     * Casting to the generic T lets a checked Throwable be thrown without declaring it. The
     * RuntimeException return type only lets callers write throw sneakyThrow(th); the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Needs both a decoded prefix and a full urlPattern match, which is stricter than serve's
     * find.
     */
    @Override
    public final boolean canHandle(String url) {
        return url.startsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && this.urlPattern.matcher(url).matches();
    }
}
