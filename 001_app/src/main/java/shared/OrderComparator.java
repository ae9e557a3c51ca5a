/*
 * Puts WebVTT cues in ascending order of start time, given in microseconds.
 */
package shared;

import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import java.util.Comparator;

/** Orders values by kind; 7: WebVTT cues by start time. */
public final class OrderComparator implements Comparator<Object> {
    private final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Both values must be WebvttCueInfo, or the cast throws; equal start times compare as 0.
        return Long.compare(((WebvttCueInfo) first).startTimeUs, ((WebvttCueInfo) second).startTimeUs);
    }
}
