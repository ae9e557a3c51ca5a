/*
 * Wraps one ApiClient update as a Runnable, so it can be run later: kind 0 hands the value to
 * ApiClient.setKey, any other kind to ApiClient.setName.
 */
package com.github.ralmelia.spider.merge.callback;

public final class KeyOrNameTask implements Runnable {

    public final ApiClient apiClient;

    public final String value;

    public final int kind;

    public KeyOrNameTask(ApiClient apiClient, String value, int kind) {
        this.kind = kind;
        this.apiClient = apiClient;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ApiClient.setKey(this.apiClient, this.value);
                return;
            // Any kind other than 0, not only 1, lands here and sets the name.
            default:
                ApiClient.setName(this.apiClient, this.value);
                return;
        }
    }
}
