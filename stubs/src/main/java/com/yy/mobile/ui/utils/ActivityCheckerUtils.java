// Stand-in for the host's ActivityCheckerUtils: an activity is valid while it exists and is neither finishing nor destroyed.
package com.yy.mobile.ui.utils;

import android.app.Activity;

public final class ActivityCheckerUtils {
    private ActivityCheckerUtils() {
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
