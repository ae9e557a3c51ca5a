package locale;

import java.util.Locale;

/** The language the app shows itself in. */
public final class LocaleSettings {

    public Locale locale;
}
