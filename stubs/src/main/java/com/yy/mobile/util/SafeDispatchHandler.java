// Stand-in for the host's SafeDispatchHandler: a Handler (main looper by default) whose message
// dispatch catches and logs what a callback throws.
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {
    public SafeDispatchHandler() {
        super(Looper.getMainLooper());
    }

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (RuntimeException e) {
            MLog.error("SafeDispatchHandler", e);
        }
    }
}
