// Stand-in for the host's EntIdentity: the user's old-style noble info (none by default).
package com.yymobile.core.noble;

public final class EntIdentity {
    private EntIdentity() {
    }

    public static boolean isNobleOverDue() {
        return UserNobleInfo.level <= 0 && UserNobleInfo.actNobleType <= 0;
    }

    public static final class UserNobleInfo {
        public static int level;
        public static int actNobleType;

        private UserNobleInfo() {
        }
    }
}
