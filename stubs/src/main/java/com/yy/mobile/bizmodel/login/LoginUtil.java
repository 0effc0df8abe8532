// Stand-in for the host's sign-in: logged out until the example or a test logs a user in.
package com.yy.mobile.bizmodel.login;

public final class LoginUtil {
    private static long uid;

    private LoginUtil() {
    }

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return uid > 0;
    }

    /** The host's sign-in; a uid of 0 logs out. */
    public static void login(long userId) {
        uid = userId;
    }
}
