/*
 * Compiled once, these patterns split lyric lines into line tags, word tags and a language header.
 */
package app.lrc.lyric;

import java.util.regex.Pattern;

public abstract class KrcPatterns {
    public static final Pattern timeTagPattern;
    public static final Pattern wordTagPattern;
    public static final Pattern languagePattern;

    static {
        timeTagPattern = Pattern.compile("\\[(\\d+),(\\d+)\\](.*)");
        // Only the first two numbers are captured; group 3 is the word's text up to the next tag.
        wordTagPattern = Pattern.compile("<(\\d+),(\\d+),\\d+>([^<>]*)");
        languagePattern = Pattern.compile("\\[language:(.*)\\]");
    }
}
