/*
 * Wraps one ApiClient update as a Runnable, so it can be run later: kind 0 hands the value to
 * ApiClient.setToken, any other kind to ApiClient.setPlayUrl.
 */
package com.github.ralmelia.spider.merge.callback;

public final class TokenOrPlayUrlTask implements Runnable {

    public final ApiClient apiClient;

    public final String value;

    public final int kind;

    public TokenOrPlayUrlTask(ApiClient apiClient, String value, int kind) {
        this.kind = kind;
        this.apiClient = apiClient;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiClient.setToken(this.apiClient, this.value);
                return;
            // Any kind other than 0, not only 1, lands here and sets the play URL.
            default:
                ApiClient.setPlayUrl(this.apiClient, this.value);
                return;
        }
    }
}
