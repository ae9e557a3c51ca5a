/*
 * Runnable that passes a SpiderController and two strings, key and url, to one of two
 * SpiderController static methods, chosen by kind.
 */
package com.github.ralmelia.spider.merge.callback;

public final class StringPairTask implements Runnable {

    public final SpiderController spiderController;

    public final String key;

    public final String url;

    public final int kind;

    public StringPairTask(SpiderController spiderController, String key, String url, int kind) {
        this.kind = kind;
        this.spiderController = spiderController;
        this.key = key;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls openOutsideWithHeaders, and any other kind calls openOutside. The same two
        // strings go to both in the same order.
        switch (this.kind) {
            case 0:
                SpiderController.openOutsideWithHeaders(this.spiderController, this.key, this.url);
                return;
            default:
                SpiderController.openOutside(this.spiderController, this.key, this.url);
                return;
        }
    }
}
