/*
 * Wraps text in a fixed-length 200 reply typed as UTF-8 plain text for the NanoHTTPD server.
 */
package com.github.ralmelia.spider.merge.device;

import fi.iki.elonen.NanoHTTPD;

/** The local server's plain-text answers. */
public final class ResponseFactory {

    public static NanoHTTPD.Response create(String text) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8", text);
    }
}
