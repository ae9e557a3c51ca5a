/*
 * One timed lyric line whose main and translated words carry times relative to startTime.
 */
package app.lrc.lyric;

import java.util.ArrayList;

public final class LrcLine {
    public long startTime;
    public long duration;
    public ArrayList<LrcWord> words;
    public ArrayList<LrcWord> translationWords;
    public String text;
    public String translation;
}
