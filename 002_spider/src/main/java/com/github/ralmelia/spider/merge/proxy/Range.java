/*
 * Holds a start offset and an end offset as two immutable longs.
 */
package com.github.ralmelia.spider.merge.proxy;

final class Range {
    final long start;
    final long end;

    Range(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
