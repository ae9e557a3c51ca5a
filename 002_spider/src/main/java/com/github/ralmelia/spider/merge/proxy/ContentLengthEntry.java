package com.github.ralmelia.spider.merge.proxy;

/** A URL's content length as ProxyHandler cached it, and when that entry runs out. */
final class ContentLengthEntry {
    long length;
    long expiresAt;
}
