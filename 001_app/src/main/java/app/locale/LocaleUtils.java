package app.locale;

import android.content.res.Configuration;
import android.os.Build;
import java.util.Locale;

/** Locale helpers. */
public final class LocaleUtils {

    private LocaleUtils() {}

    /** The configuration's first locale. */
    public static Locale currentLocale(Configuration config) {
        // API 24 added a locale list to Configuration, so this takes its first entry; older
        // releases only have the single locale field.
        return Build.VERSION.SDK_INT >= 24 ? config.getLocales().get(0) : config.locale;
    }
}
