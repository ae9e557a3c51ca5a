package com.github.ralmelia.spider.merge.helper;

import com.github.ralmelia.spider.merge.util.ToastManager;

/** Tells the user what a setting's switch changed. */
public final class MessageHelper {

    /** Appends the text to the message and shows it as a toast. */
    public static void appendAndPost(StringBuilder message, String text) {
        ToastManager.postToast(message.append(text).toString());
    }
}
