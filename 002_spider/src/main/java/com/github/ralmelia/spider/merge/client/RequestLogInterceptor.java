/*
 * Logs each request through SpiderDebug as its method and address, then forwards it unchanged down
 * the OkHttp chain.
 */
package com.github.ralmelia.spider.merge.client;

import com.github.ralmelia.crawler.SpiderDebug;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method and address before it goes out. */
public final class RequestLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The log line comes before proceed, so requests that later fail still appear in the log.
        SpiderDebug.log(request.method() + " " + request.url());
        return chain.proceed(request);
    }
}
