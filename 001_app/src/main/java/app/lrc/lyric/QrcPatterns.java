/*
 * Regexes: one splits a leading [number,number] tag from the line, the other matches text before a
 * (number,number) tag.
 */
package app.lrc.lyric;

import java.util.regex.Pattern;

public abstract class QrcPatterns {
    public static final Pattern timeTagPattern;
    public static final Pattern wordTagPattern;

    static {
        timeTagPattern = Pattern.compile("\\[(\\d+),(\\d+)\\](.*)");
        wordTagPattern = Pattern.compile("([^\\(\\)]*)\\((\\d+),(\\d+)\\)");
    }
}
