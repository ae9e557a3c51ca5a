package com.github.ralmelia.spider.merge.client;

/** A finished request: its body as text and the address it ended at. */
public class HttpResponse {
    private final String body;
    private final String url;

    public HttpResponse(String body, String url) {
        this.body = body;
        this.url = url;
    }

    public String getBody() { return body; }
    public String getUrl() { return url; }
}
