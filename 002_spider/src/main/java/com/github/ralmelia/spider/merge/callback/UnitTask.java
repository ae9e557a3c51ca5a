/*
 * Runnable that runs one parameterless ApiClient action, reset, refresh or release, on the stored
 * client, as chosen by kind.
 */
package com.github.ralmelia.spider.merge.callback;

public final class UnitTask implements Runnable {

    public final ApiClient apiClient;

    public final int kind;

    public UnitTask(ApiClient apiClient, int kind) {
        this.kind = kind;
        this.apiClient = apiClient;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls reset and kind 1 calls refresh, while any other value, including negatives,
        // calls release.
        switch (this.kind) {
            case 0:
                ApiClient.reset(this.apiClient);
                return;
            case 1:
                ApiClient.refresh(this.apiClient);
                return;
            default:
                ApiClient.release(this.apiClient);
                return;
        }
    }
}
