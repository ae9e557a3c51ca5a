/*
 * Answers an HTTP Range request by splitting the requested byte window into fixed-size chunks and
 * fetching each chunk as several parallel sub-range requests. serve probes the upstream resource,
 * builds the chunk list and starts one producer thread running streamChunks. That thread keeps up
 * to `concurrency` chunks in flight, each through fetchWithRetry, fetchParallel and per-segment
 * fetches. It writes finished chunks in order into a pipe that NanoHTTPD reads as a chunked body.
 * The shared `cancelled` flag and `executor` let cancel stop a transfer from another thread.
 */
package com.github.ralmelia.spider.merge.proxy;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.ralmelia.spider.merge.util.FileUtil;

/**
 * HTTP Range 并发代理
 */
public final class RangeProxy {
    // ===== 静态常量 =====
    private static final Logger log = LoggerFactory.getLogger(RangeProxy.class);

    /**
     * Replaced on every serve call, so cancel only stops the producer of the most recent request.
     */
    private ExecutorService executor;
    /**
     * A Vector is synchronized, so it can be filled from worker threads while serve reads it;
     * getErrors exposes this same instance.
     */
    private final Vector<Throwable> errors = new Vector<>();
    /**
     * Volatile so that worker threads calling fetchSegment and the streamChunks loop see cancel
     * without locking.
     */
    private volatile boolean cancelled = false;
    /**
     * Chunk length in bytes; each chunk becomes one ordered write into the response pipe.
     */
    private final int chunkSize;
    /**
     * Number of parallel sub-range requests per chunk; fetchParallel lowers it for chunks shorter
     * than this many bytes.
     */
    private final int segments;
    /**
     * Maximum chunks fetched at once and also the capacity of the in-flight queue in streamChunks.
     */
    private final int concurrency;
    private final OkHttpClient client;

    public RangeProxy(int chunkMb, int segments, int concurrency, OkHttpClient client) {
        // Converts megabytes to bytes, e.g. chunkMb 4 gives 4194304.
        this.chunkSize = chunkMb * 1024 * 1024;
        this.segments = segments;
        this.concurrency = concurrency;
        this.client = client;
    }

    /**
     * 取消当前数据拉取线程
     */
    public final void cancel() {
        // Sets the flag before shutting down so loops that check it stop even if the interrupt
        // from shutdownNow is missed.
        SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        this.cancelled = true;
        if (executor != null) {
            executor.shutdownNow();
            try {
                // Waits at most 500 ms and only reports the timeout, so cancel never blocks longer
                // than that.
                if (!executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                    System.err.println(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the calling thread still sees it was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 处理 Range 请求，返回分块 chunked 响应
     */
    @SneakyThrows
    public final NanoHTTPD.Response serve(String url, TreeMap headers) {
        try {
            // 解析请求中的 Range 头
            String rangeHdr = (String) headers.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // With no Range header the window is 0 to -1, meaning the whole resource.
            Window window = parseRange(rangeHdr);

            // 构造原始请求
            Request request = (new Request.Builder()).url(url).headers(Headers.of(headers)).get().build();

            // 发起请求，仅使用其状态码与响应头
            Response response = this.client.newCall(request).execute();
            // Only the status code and headers of this first response are used later by
            // buildResponse, so its body is closed right away.
            if (response != null) {
                response.close();
            }

            // 探测目标资源
            ProbeResult record = this.probe(url, headers);
            // Resources that do not advertise range support are rejected, because every later
            // fetch relies on Range requests.
            if (!record.acceptRanges) {
                throw new UnsupportedOperationException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }

            // 规范化请求范围
            long reqFrom = window.start;
            long reqTo = window.end;
            long total = record.totalLength;
            long end;
            // An open-ended request (end -1) runs to the last byte, and an end past the resource
            // is clamped. For example, total 10000000 with no end gives end 9999999.
            if (reqTo == -1L) {
                end = total - 1L;
            } else {
                end = Math.min(reqTo, total - 1L);
            }

            // 构造分块列表
            ArrayList<Range> ranges = new ArrayList();
            long chunkStart = reqFrom;

            // Cuts [reqFrom, end] into chunkSize pieces with the last one clamped. With chunkSize
            // 4194304, from 0 to 9999999 this gives 0-4194303, 4194304-8388607 and
            // 8388608-9999999. If reqFrom is past end, the list stays empty.
            while (chunkStart <= end) {
                long chunkEnd = chunkStart + this.chunkSize - 1L;
                Range chunk = new Range(chunkStart, Math.min(chunkEnd, end));
                ranges.add(chunk);
                chunkStart += this.chunkSize;
            }

            // 创建管道
            PipedInputStream in = new PipedInputStream();
            // Chunks written on the producer thread become the response body read by NanoHTTPD on
            // its own thread; the pipe connects the two.
            PipedOutputStream out = new PipedOutputStream(in);

            // 启动生产者线程
            this.executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(this));
            this.executor.execute(() -> streamChunks(this, url, headers, ranges, out, record));
            // shutdown only stops new submissions; the streaming task keeps running while this
            // method returns the response.
            this.executor.shutdown();

            // 检查生产者错误
            if (!this.errors.isEmpty()) {
                // This only sees errors recorded before this point; the producer usually fails
                // later, after the response is returned.
                throw new IOException(FileUtil.xorDecode(new byte[]{}, new byte[]{}), this.errors.firstElement());
            }

            // 构建响应
            return buildResponse(response, record, reqFrom, end, in);
        } catch (Exception ex) {
            String errorMsg = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            log.error(errorMsg, ex);
            // The exception is logged and rethrown unchanged; @SneakyThrows lets checked
            // exceptions pass without a throws clause.
            throw ex;
        }
    }

    /**
     * 拉取单个分段的字节数据
     */
    @SneakyThrows
    public static byte[] fetchSegment(RangeProxy proxy, String url, TreeMap headers, long start, long end) {
        // Checked before sending, so segments queued after cancel fail fast instead of starting
        // new requests.
        if (proxy.cancelled || Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        // Copies the client headers and then sets one header from start and end, so each request
        // asks only for its own inclusive byte span.
        Request request = new Request.Builder().url(url).headers(Headers.of(headers))
                .header(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}) + start
                                + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + end)
                .build();
        try (Response response = proxy.client.newCall(request).execute()) {
            // Any non-2xx status fails the segment, and fetchWithRetry then retries the whole
            // chunk.
            if (!response.isSuccessful()) {
                throw new IOException(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + response);
            }
            return response.body().bytes();
        }
    }

    /**
     * Sends a plain GET with the client headers to learn the total length, range support and one
     * header passed to ProbeResult.
     */
    @SneakyThrows
    private ProbeResult probe(String url, TreeMap headers) {
        boolean acceptRanges = true;
        long totalLength;
        Request request = (new Request.Builder()).url(url).headers(Headers.of(headers)).get().build();
        Response response = this.client.newCall(request).execute();

        ProbeResult record;
        try {
            String contentRange = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // When the server already answers with a content-range header, the total is taken from
            // the second piece after splitting it, and range support is assumed. Otherwise the
            // body length is used; OkHttp reports -1 when that length is unknown.
            if (contentRange != null) {
                String lenStr = contentRange.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[1];
                totalLength = Long.parseLong(lenStr);
            } else {
                totalLength = response.body().contentLength();
                String acceptStr = response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                acceptRanges = FileUtil.xorDecode(new byte[]{}, new byte[]{}).equalsIgnoreCase(acceptStr);
            }

            record = new ProbeResult(response.header(FileUtil.xorDecode(new byte[]{}, new byte[]{})), acceptRanges, totalLength);
        } catch (Throwable error) {
            // The response is closed on failure as well, with any close error attached as
            // suppressed, so the connection is not leaked.
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
            }

            throw error;
        }
        response.close();
        return record;
    }

    private static Window parseRange(String headerValue) {
        if (StringUtil.isEmpty(headerValue)) {
            // 未指定 Range，返回整个资源
            return new Window(0L, -1L);
        } else {
            // Group 1 is the start and group 2 the end, which may be empty for an open-ended range
            // such as bytes=100- giving window 100 to -1.
            Pattern pattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            Matcher matcher = pattern.matcher(headerValue);
            if (matcher.find()) {
                long rangeStart = Long.parseLong(matcher.group(1));
                long rangeEnd = -1L;

                if (!matcher.group(2).isEmpty()) {
                    rangeEnd = Long.parseLong(matcher.group(2));
                } else {
                    rangeEnd = -1L;
                }

                return new Window(rangeStart, rangeEnd);
            } else {
                // A header that does not match the pattern fails the whole request; serve logs and
                // rethrows it.
                throw new IllegalArgumentException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static NanoHTTPD.Response buildResponse(Response resp, ProbeResult rec, long start, long end, PipedInputStream in) {
        // The status is copied from the first upstream response and the body is the pipe, streamed
        // chunked because its length is not fixed here.
        NanoHTTPD.Response response = NanoHTTPD.newChunkedResponse(
                NanoHTTPD.Response.Status.lookup(resp.code()),
                rec.contentType,
                in);
        Headers upstreamHeaders = resp.headers();

        for (String name : upstreamHeaders.names()) {
            // Copies every upstream header except one decoded name, then adds a header built from
            // start, end and the total length.
            if (!name.equalsIgnoreCase(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                response.addHeader(name, upstreamHeaders.get(name));
            }
        }

        String contentRange = String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), start, end, rec.totalLength);
        response.addHeader(FileUtil.xorDecode(new byte[]{}, new byte[]{}), contentRange);
        return response;
    }

    /**
     * Runs on the single producer thread and uses a sliding window of futures to fetch ahead while
     * writing strictly in range order.
     */
    public static void streamChunks(RangeProxy proxy, String url, TreeMap headers, ArrayList ranges, PipedOutputStream rawOut, ProbeResult rec) {
        try {
            try (BufferedOutputStream out = new BufferedOutputStream(rawOut)) {
                ExecutorService executor = Executors.newFixedThreadPool(proxy.concurrency);
                try {
                // Capacity equals concurrency, and at most that many futures are ever queued, so
                // put never blocks.
                LinkedBlockingQueue inflight = new LinkedBlockingQueue(proxy.concurrency);

                // ===== 预填充并发槽位 =====
                for (int i = 0; i < Math.min(proxy.concurrency, ranges.size()); ++i) {
                    Range r = (Range) ranges.get(i);
                    inflight.put(executor.submit(() -> proxy.fetchWithRetry(url, headers, r)));
                }

                // ===== 顺序消费结果 =====
                for (int i = 0; i < ranges.size(); ++i) {
                    if (proxy.cancelled) {
                        throw new InterruptedIOException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    }

                    // The queue is FIFO, so take returns the future for range i; get blocks until
                    // that chunk is complete even if later ones finished first.
                    Future<byte[]> fut = (Future) inflight.take();
                    byte[] chunk = (byte[]) fut.get();
                    out.write(chunk);
                    out.flush();

                    // 继续预填充下一个槽位
                    if (i + proxy.concurrency < ranges.size()) {
                        Range nextRange = (Range) ranges.get(i + proxy.concurrency);
                        inflight.put(executor.submit(() -> proxy.fetchWithRetry(url, headers, nextRange)));
                    }
                }
                } finally {
                // Leaves running fetches to finish but accepts no more; closing the buffered
                // stream then closes the pipe, which ends the response body.
                executor.shutdown();
                }
            }
        } catch (Exception e2) {
            // Any failure, including a reader that closed the pipe, is rethrown unchecked on the
            // producer thread and ends the transfer.
            throw new RuntimeException(FileUtil.xorDecode(new byte[]{}, new byte[]{}), e2);
        }
    }

    private byte[] fetchWithRetry(String url, TreeMap headers, Range range) throws IOException, InterruptedException, ExecutionException {
        // The body runs with attempt 2, 1 and 0, giving three tries. Only the failure on the last
        // try is rethrown; earlier failures are logged and retried.
        for (int attempt = 3; attempt-- > 0; ) {
            try {
                return this.fetchParallel(url, headers, range);
            } catch (Exception e) {
                if (attempt == 0) {
                    throw e;
                }
            }

            String msg = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            log.warn(msg, range.start, range.end);
        }

        throw new IOException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }

    private byte[] fetchParallel(String url, TreeMap headers, Range range) throws IOException, InterruptedException, ExecutionException {
        // A new pool is created for each chunk and sized to the configured segment count.
        ExecutorService executor = Executors.newFixedThreadPool(this.segments);
        ArrayList tasks = new ArrayList();
        // Caps the split so no segment is empty. For range 0-10 with 4 segments, segSize is 2 and
        // the segments are 0-1, 2-3, 4-5 and 6-10, with the last one taking the remainder.
        int segments = (int) Math.min(this.segments, range.end - range.start + 1L);
        long segSize = (range.end - range.start + 1L) / (long) segments;

        for (int i = 0; i < segments; ++i) {
            long segStart = range.start + segSize * (long) i;
            long segEnd = i == segments - 1 ? range.end : segStart + segSize - 1L;
            tasks.add(executor.submit(new SegmentFetchTask(this, url, headers, segStart, segEnd)));
        }

        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try {
        // Joins results in submission order, so segment bytes are concatenated in file order
        // whatever order they finish in.
        for (Future<byte[]> f : (ArrayList<Future<byte[]>>) tasks) {
            try {
                buf.write((byte[]) f.get());
            } catch (ExecutionException ex) {
                Throwable cause = ex.getCause();
                // IOException causes are unwrapped so fetchWithRetry sees the original error;
                // other causes are wrapped again.
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }

                throw new ExecutionException(FileUtil.xorDecode(new byte[]{}, new byte[]{}), cause);
            }
        }
        } finally {
        // The pool is shut down even on failure; segments still running finish, but their results
        // are discarded.
        executor.shutdown();
        }
        return buf.toByteArray();
    }

    /**
     * Package-level access to the same error list that serve checks, for helpers outside this
     * class.
     */
    static Vector getErrors(RangeProxy proxy) {
        return proxy.errors;
    }

    static Logger getLogger() {
        return log;
    }
}
