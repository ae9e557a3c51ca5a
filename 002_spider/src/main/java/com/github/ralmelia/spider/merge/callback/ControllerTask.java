package com.github.ralmelia.spider.merge.callback;

/** Runs a SpiderController step with a text: a sign-in the drive's reply refreshed (0), or a chosen entry (1). */
public final class ControllerTask implements Runnable {
    public final SpiderController controller;
    public final String text;
    public final int kind;

    public ControllerTask(SpiderController controller, String text, int kind) {
        this.controller = controller;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SpiderController.applySession(this.controller, this.text);
                return;
            default:
                SpiderController.fetchEpisodes(this.controller, this.text);
                return;
        }
    }
}
