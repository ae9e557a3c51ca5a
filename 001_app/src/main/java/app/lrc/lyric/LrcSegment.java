/*
 * A timed lyric line with an optional translation, filled as one block.
 */
package app.lrc.lyric;

public final class LrcSegment {
    public String text;
    public String translation;

    public long startTime;
    public long duration;
}
