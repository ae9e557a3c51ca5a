/*
 * Wraps one ApiClient update as a Runnable, so it can be run later: kind 0 hands the value to
 * ApiClient.setHeader, any other kind to ApiClient.setUrl.
 */
package com.github.ralmelia.spider.merge.callback;

public final class HeaderOrUrlTask implements Runnable {

    public final ApiClient apiClient;

    public final String value;

    public final int kind;

    public HeaderOrUrlTask(ApiClient apiClient, String value, int kind) {
        this.kind = kind;
        this.apiClient = apiClient;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiClient.setHeader(this.apiClient, this.value);
                return;
            // Any kind other than 0, not only 1, lands here and sets the URL.
            default:
                ApiClient.setUrl(this.apiClient, this.value);
                return;
        }
    }
}
