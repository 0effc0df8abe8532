// Stand-in for the host's RoleMobuleUtil: a user's role value in the current channel.
package com.yymobile.core.role;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoleMobuleUtil {
    private static final Map<Long, Integer> ROLES = new ConcurrentHashMap<>();

    private RoleMobuleUtil() {
    }

    /** The host learns a user's role (e.g. 25 member, 230 manager). */
    public static void setUserRole(long uid, int role) {
        ROLES.put(uid, role);
    }

    public static int getUserRole(long uid) {
        Integer role = ROLES.get(uid);
        return role != null ? role : 0;
    }
}
