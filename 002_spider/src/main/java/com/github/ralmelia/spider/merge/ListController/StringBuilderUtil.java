package com.github.ralmelia.spider.merge.ListController;

/** A StringBuilder that starts with the given text. */
public final class StringBuilderUtil {

    public static StringBuilder fromString(String text) {
        return new StringBuilder(text);
    }
}
