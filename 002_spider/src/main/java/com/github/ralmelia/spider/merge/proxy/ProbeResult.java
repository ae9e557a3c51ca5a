package com.github.ralmelia.spider.merge.proxy;

/** What RangeProxy's probe learnt of the remote file: its Content-Type, whether it takes ranges, its length. */
final class ProbeResult {
    final String contentType;
    final long totalLength;
    final boolean acceptRanges;

    ProbeResult(String contentType, boolean acceptRanges, long totalLength) {
        this.contentType = contentType;
        this.totalLength = totalLength;
        this.acceptRanges = acceptRanges;
    }
}
