/*
 * Matches only a URI exactly equal to one decoded string, and answers it with the response
 * ResponseFactory builds from another decoded string.
 */
package com.github.ralmelia.spider.merge.proxy;

import com.github.ralmelia.spider.merge.device.ResponseFactory;
import com.github.ralmelia.spider.merge.util.FileUtil;

import fi.iki.elonen.NanoHTTPD;

public final class RootHandler implements ProxyRoute {
    @Override
    public boolean canHandle(String uri) {
        return FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(uri);
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri) {
        return ResponseFactory.create(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
