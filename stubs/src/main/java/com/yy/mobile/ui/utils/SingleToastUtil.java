// Stand-in for the host's SingleToastUtil: shows the given text (or string resource) in a system toast.
package com.yy.mobile.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public final class SingleToastUtil {
    private static Toast last;

    private SingleToastUtil() {
    }

    public static void showToast(CharSequence text) {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null || text == null) {
            return;
        }
        Runnable show = () -> {
            if (last != null) {
                last.cancel();
            }
            last = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            last.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showToast(int resId) {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }
}
