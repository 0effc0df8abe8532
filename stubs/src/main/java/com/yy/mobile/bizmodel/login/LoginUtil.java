// Stand-in for the host's sign-in: logged out until the example or a test logs a user in.
package com.yy.mobile.bizmodel.login;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginUtil {
    private static long uid;
    private static String accountName = "";
    private static long anonymousUid;
    private static final List<String> LOGIN_PROMPTS = new CopyOnWriteArrayList<>();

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
        login(userId, "");
    }

    public static void login(long userId, String name) {
        uid = userId;
        accountName = userId > 0 && name != null ? name : "";
    }

    public static String getAccountName() {
        return accountName;
    }

    /** The uid the host gave this device's guest user (0: none). */
    public static void setAnonymousUid(long guestUid) {
        anonymousUid = guestUid;
    }

    public static long getAnoymousUid() {
        return anonymousUid;
    }

    public static boolean isAnonymous(long userId) {
        return anonymousUid != 0 && userId == anonymousUid;
    }

    /** Whether logged in; if not, the host would open its sign-in page (recorded here). */
    public static boolean checkLoginStatus(Context context) {
        if (isLogined()) {
            return true;
        }
        LOGIN_PROMPTS.add(String.valueOf(context));
        return false;
    }

    /** The sign-in pages the host was asked to open. */
    public static List<String> getLoginPrompts() {
        return LOGIN_PROMPTS;
    }
}
