/*
 * Keeps the kind-0 MediaCache that MediaCache.getInstance returns, built once.
 */
package com.github.ralmelia.spider.merge.callback;

final class MediaCacheHolder {

    static volatile MediaCache instance = new MediaCache(0);
}
