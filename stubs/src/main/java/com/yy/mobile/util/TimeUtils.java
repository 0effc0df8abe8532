// Stand-in for the host's TimeUtils: a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") time to epoch ms, 0 if unreadable.
package com.yy.mobile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long convertTimeToLong(String time) {
        if (time == null) {
            return 0L;
        }
        String t = time.trim();
        String pattern = t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(t).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
