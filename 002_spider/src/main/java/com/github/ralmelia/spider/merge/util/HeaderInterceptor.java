/*
 * Adds one fixed header to every outgoing request by rebuilding the request and passing it on down
 * the OkHttp chain.
 */
package com.github.ralmelia.spider.merge.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The header name and value are decoded on each call, and header() replaces any existing
        // value under that name rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})).build());
    }
}
