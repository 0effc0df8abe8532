// Stand-in for the host's log upload: each upload asked for is recorded and logged (nothing is sent).
package com.yy.mobile.ui.feedback;

import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogUploadTaskCompat {
    /** The uploads asked for, in order. */
    public static final List<FeedbackData> UPLOADS = new CopyOnWriteArrayList<>();

    private LogUploadTaskCompat() {
    }

    public static void execute(FeedbackData data, boolean withLogs) {
        UPLOADS.add(data);
        MLog.info("LogUploadTaskCompat", "upload %s withLogs=%b", data, withLogs);
    }
}
