/*
 * A timed syllable; drawing stores its measured width and x position here.
 */
package app.lrc.lyric;

public final class LrcSyllable {
    public String text;
    public long startTime;
    public long duration;
    public float width;
    public float x;
}
