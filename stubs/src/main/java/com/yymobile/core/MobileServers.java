// Stand-in for the host's MobileServers: service app ids.
package com.yymobile.core;

public final class MobileServers {
    public static final int sMobileSrv = 1;

    private MobileServers() {
    }
}
