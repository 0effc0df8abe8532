// Stand-in for the host's logger (com.yy.mobile.util.log.MLog): prints each line to standard out.
package com.yy.mobile.util.log;

public final class MLog {
    private MLog() {
    }

    public static boolean isLogLevelAboveDebug() {
        return true;
    }

    public static void debug(Object tag, String format, Object... args) {
        print("D", tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        print("I", tag, format, args);
    }

    public static void warn(Object tag, String format, Object... args) {
        print("W", tag, format, args);
    }

    public static void error(Object tag, String format, Object... args) {
        print("E", tag, format, args);
    }

    public static void error(Object tag, Throwable t) {
        print("E", tag, String.valueOf(t), new Object[0]);
    }

    public static void error(Object tag, String msg, Throwable t) {
        print("E", tag, msg + t, new Object[0]);
    }

    private static void print(String level, Object tag, String format, Object[] args) {
        String text = format;
        if (format != null && args != null && args.length > 0) {
            try {
                text = String.format(format, args);
            } catch (RuntimeException e) {
                text = format;
            }
        }
        System.out.println(level + "/" + tag + ": " + text);
    }
}
