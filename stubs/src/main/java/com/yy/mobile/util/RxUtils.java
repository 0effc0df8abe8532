// Stand-in for the host's RxUtils: error consumers that log, and null-safe disposing.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class RxUtils {
    private RxUtils() {
    }

    public static Consumer<Throwable> errorConsumer(String tag) {
        return t -> MLog.error(tag, t);
    }

    public static Consumer<Throwable> errorConsumer(String tag, String msg) {
        return t -> MLog.error(tag, msg, t);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
