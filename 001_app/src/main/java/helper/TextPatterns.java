package helper;

import java.util.regex.Pattern;

/** Patterns of the app's texts. GROUP_PATTERN: a live group's name before an underscore and what follows it. */
public final class TextPatterns {

    public static final Pattern GROUP_PATTERN = Pattern.compile("^(.+?)_.*$");
}
