package com.github.ralmelia.spider.merge.callback;

public final class CallbackTask implements Runnable {

    public final String value;

    public final boolean flag;

    public final Object target;

    public final int kind;

    public CallbackTask(Object obj, String str, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.value = str;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                boolean z = this.flag;
                ApiEngine.applyResult((ApiEngine) this.target, this.value, z);
                return;
            default:
                boolean z2 = this.flag;
                ApiClient.applyResult((ApiClient) this.target, this.value, z2);
                return;
        }
    }
}
