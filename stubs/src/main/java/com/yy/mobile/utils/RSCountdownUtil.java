// Stand-in for the host's countdown text: seconds left as HH:mm:ss (00:00:00 once passed).
package com.yy.mobile.utils;

import java.util.Locale;

public final class RSCountdownUtil {
    private RSCountdownUtil() {
    }

    public static String getCountDownString(long seconds) {
        long left = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }
}
