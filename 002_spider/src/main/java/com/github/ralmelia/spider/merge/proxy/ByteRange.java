package com.github.ralmelia.spider.merge.proxy;

final class ByteRange {
    long start;
    long end;

    ByteRange(int i) {
        this();
    }

    private ByteRange() {
    }
}
