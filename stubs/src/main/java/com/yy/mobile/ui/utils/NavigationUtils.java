// Stand-in for the host's NavigationUtils: starts an activity (the host adds a slide-in animation).
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static void slideStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
