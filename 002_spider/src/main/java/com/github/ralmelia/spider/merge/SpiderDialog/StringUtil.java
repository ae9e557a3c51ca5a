/*
 * Null-safe text tests; the Not forms simply negate, and null counts as both empty and blank.
 */
package com.github.ralmelia.spider.merge.SpiderDialog;

/** Text checks used across the plug-in. */
public final class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim removes every char up to U+0020, so " " or "\t" is blank though not empty.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }
}
