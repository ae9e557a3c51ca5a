package com.github.ralmelia.spider.merge.callback;

public final class StringPairTask implements Runnable {

    public final SpiderController spiderController;

    public final String first;

    public final String second;

    public final int kind;

    public StringPairTask(SpiderController spiderController, String str, String str2, int i) {
        this.kind = i;
        this.spiderController = spiderController;
        this.first = str;
        this.second = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                String second = this.second;
                SpiderController.putCache(this.spiderController, this.first, second);
                return;
            default:
                String other = this.second;
                SpiderController.putConfigCache(this.spiderController, this.first, other);
                return;
        }
    }
}
