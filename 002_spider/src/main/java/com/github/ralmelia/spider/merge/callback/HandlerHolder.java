package com.github.ralmelia.spider.merge.callback;

final class HandlerHolder {

    static volatile MediaCache instance = new MediaCache(0);
}
