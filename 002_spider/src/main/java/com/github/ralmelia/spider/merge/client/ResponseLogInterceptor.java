/*
 * Lets the request run through the rest of the OkHttp chain, then logs the reply's status code and
 * address.
 */
package com.github.ralmelia.spider.merge.client;

import com.github.ralmelia.crawler.SpiderDebug;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Logs each reply's status and address. */
public final class ResponseLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // response.request() may be a redirected request rather than the one first sent.
        SpiderDebug.log(response.code() + " " + response.request().url());
        return response;
    }
}
