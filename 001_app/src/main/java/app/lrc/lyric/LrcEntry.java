/*
 * Holds one timed lyric line with syllable timings for its text and its translation.
 */
package app.lrc.lyric;

import java.util.ArrayList;

public final class LrcEntry {
    public long startTime;
    public long duration;

    public ArrayList<LrcSyllable> words;
    public ArrayList<LrcSyllable> translationWords;

    public String text;
}
