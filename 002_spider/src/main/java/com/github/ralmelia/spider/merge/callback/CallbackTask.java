/*
 * Carries a target, a string result and a flag so that one Runnable can deliver a result later to
 * either ApiEngine.applyResult or ApiClient.applyResult, chosen by kind.
 */
package com.github.ralmelia.spider.merge.callback;

public final class CallbackTask implements Runnable {

    public final String value;

    public final boolean flag;

    public final Object target;

    public final int kind;

    public CallbackTask(Object target, String value, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 casts the target to ApiEngine, and every other kind casts it to ApiClient, so the
        // kind and the target's real type must agree or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ApiEngine.applyResult((ApiEngine) this.target, this.value, this.flag);
                return;
            default:
                ApiClient.applyResult((ApiClient) this.target, this.value, this.flag);
                return;
        }
    }
}
