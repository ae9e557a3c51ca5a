/*
 * Turns milliseconds into clock text, reusing the caller's builder and formatter.
 */
package ui;

import java.util.Formatter;

/** Formats a time in milliseconds as h:mm:ss. */
public final class TimeFormat {

    private TimeFormat() {
    }

    public static String format(StringBuilder builder, Formatter formatter, long timeMs) {
        // Negative times count as zero and half a second rounds up: 3,723,500 ms gives 3,724 s,
        // shown as 1:02:04.
        long totalSeconds = (Math.max(timeMs, 0) + 500) / 1000;
        builder.setLength(0);
        return formatter.format("%d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60).toString();
    }
}
