package com.github.ralmelia.spider.merge.client;

/** A finished request: the address it ended at and the reply's text. */
public final class HttpResponse {
    private final String url;
    private final String body;

    public HttpResponse(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() { return url; }
    public String getBody() { return body; }
}
