// Stand-in for the host's TelephonyUtils: device identifiers; a plug-in gets none, so both are empty.
package com.yy.mobile.util;

import android.content.Context;

public final class TelephonyUtils {
    private TelephonyUtils() {
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}
