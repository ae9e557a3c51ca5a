package com.github.ralmelia.spider.merge.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatMillis(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
