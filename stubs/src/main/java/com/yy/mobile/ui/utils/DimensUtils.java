// Stand-in for the host's DimensUtils: dp and sp to pixels by the display metrics.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.util.TypedValue;

public final class DimensUtils {
    private DimensUtils() {
    }

    public static float dip2pixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2pixel(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
