package com.github.ralmelia.spider.merge.client;

/** A reply's body as text ("" when the request failed). */
public final class HttpResponse {

    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
