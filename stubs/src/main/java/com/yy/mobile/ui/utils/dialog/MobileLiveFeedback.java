// Stand-in for the host's MobileLiveFeedback: opening the host's feedback centre is only recorded and logged.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

public final class MobileLiveFeedback {
    /** The last request: {from, type}; null before any. */
    public static volatile int[] lastRequest;

    private MobileLiveFeedback() {
    }

    public static void gotoFeedbackServerCenter(Activity activity, int from, int type) {
        lastRequest = new int[]{from, type};
        MLog.info("MobileLiveFeedback", "gotoFeedbackServerCenter from=%d type=%d activity=%s", from, type, activity);
    }
}
