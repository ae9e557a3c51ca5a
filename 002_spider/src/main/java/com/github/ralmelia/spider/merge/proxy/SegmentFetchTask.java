/*
 * Wraps one byte-range fetch as a Callable so that an executor can run it. call() passes the
 * stored proxy, URL, headers and bounds to RangeProxy.fetchSegment and returns its bytes.
 */
package com.github.ralmelia.spider.merge.proxy;

import java.util.TreeMap;
import java.util.concurrent.Callable;

/** One byte range of a RangeProxy transfer, fetched on a worker thread. */
final class SegmentFetchTask implements Callable<byte[]> {
    private final RangeProxy proxy;
    private final String url;
    /**
     * Stores the caller's map itself, so changes the caller makes before call() runs are seen.
     */
    private final TreeMap headers;
    private final long start;
    private final long end;

    SegmentFetchTask(RangeProxy proxy, String url, TreeMap headers, long start, long end) {
        this.proxy = proxy;
        this.url = url;
        this.headers = headers;
        this.start = start;
        this.end = end;
    }

    @Override
    public byte[] call() {
        return RangeProxy.fetchSegment(proxy, url, headers, start, end);
    }
}
