// Stand-in for the host's StringUtils: emptiness, lenient number parsing and thousands grouping.
package com.yy.mobile.util;

import java.text.DecimalFormat;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static int safeParseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long safeParseLong(String s) {
        try {
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double safeParseDouble(String s) {
        try {
            return s == null ? 0d : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** 1234567 gives "1,234,567". */
    public static String formatCommonSeperate(long value) {
        return new DecimalFormat("#,###").format(value);
    }
}
