// Stand-in for the host's public-API state: whether the room has an activity entry.
package com.yy.live.publicapi;

public final class PublicApiManager {
    public static boolean hasActivity;

    private PublicApiManager() {
    }
}
