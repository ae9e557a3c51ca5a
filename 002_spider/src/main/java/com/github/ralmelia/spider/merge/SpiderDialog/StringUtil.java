package com.github.ralmelia.spider.merge.SpiderDialog;

/** Text checks used across the plug-in. */
public final class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
