package com.github.ralmelia.spider.merge.callback;

public final class StringPairTask implements Runnable {

    public final SpiderController spiderController;

    public final String first;

    public final String second;

    public final int kind;

    public StringPairTask(SpiderController spiderController, String first, String second, int kind) {
        this.kind = kind;
        this.spiderController = spiderController;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SpiderController.putCache(this.spiderController, this.first, this.second);
                return;
            default:
                SpiderController.putConfigCache(this.spiderController, this.first, this.second);
                return;
        }
    }
}
