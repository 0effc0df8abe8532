// Stand-in for the host's encourage-gift limiter: an offer is shown again only after the set number of days.
package com.yy.mobile.ui.profile.encouragegift;

import java.util.concurrent.TimeUnit;

public final class LimitEncourageManager {
    private static volatile int limitDays = 1;
    private static volatile long lastShownMillis;

    private LimitEncourageManager() {
    }

    public static void setLimitDays(int days) {
        limitDays = days;
    }

    public static int getLimitDays() {
        return limitDays;
    }

    public static boolean canShow(long nowMillis) {
        return lastShownMillis == 0 || nowMillis - lastShownMillis >= TimeUnit.DAYS.toMillis(limitDays);
    }

    public static void onShown(long nowMillis) {
        lastShownMillis = nowMillis;
    }
}
