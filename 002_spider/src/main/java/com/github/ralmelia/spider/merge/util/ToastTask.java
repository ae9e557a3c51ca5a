/*
 * Runnable that carries a text and an action code. Action 0 shows the text as a toast, and any
 * other code writes the text to the session file that SessionClient provides.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.callback.SessionClient;

public final class ToastTask implements Runnable {
    public final int action;

    public final String text;

    public ToastTask(String text, int action) {
        this.action = action;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ToastManager.showToast(this.text);
                return;
            default:
                SessionClient.getInstance();
                FileUtils.writeString(SessionClient.getSessionFile(), this.text);
                return;
        }
    }
}
