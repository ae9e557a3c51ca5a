package timing;

import java.util.regex.Pattern;

/** The sleep timer's time text (h:mm:ss, as ui.TimeFormat writes it). */
public final class TimerPatterns {

    public static final Pattern pattern = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})");

    private TimerPatterns() {
    }
}
