package com.github.ralmelia.spider.merge.proxy;

final class CacheRecord {
    final String originalUrl;
    final long timestamp;
    final boolean usedRealUrl;

    CacheRecord(String originalUrl, boolean usedRealUrl, long timestamp) {
        this.originalUrl = originalUrl;
        this.timestamp = timestamp;
        this.usedRealUrl = usedRealUrl;
    }
}
