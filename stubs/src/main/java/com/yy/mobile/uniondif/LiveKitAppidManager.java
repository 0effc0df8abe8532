// Stand-in for the host's live-kit app id holder.
package com.yy.mobile.uniondif;

public final class LiveKitAppidManager {
    private LiveKitAppidManager() {
    }

    public static String getLiveKitAppid() {
        return "YOUR_LIVEKIT_APP_ID";
    }
}
