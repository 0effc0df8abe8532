// Stand-in for the host's ScreenUtil: the screen's size and density from the app's display metrics.
package com.yy.mobile.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.yy.mobile.config.BasicConfig;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();
    public int widthPixels;
    public int heightPixels;
    public float density;

    public static ScreenUtil getInstance() {
        INSTANCE.refresh();
        return INSTANCE;
    }

    public int percentWidth(float percent) {
        return (int) (widthPixels * percent);
    }

    public int percentHeight(float percent) {
        return (int) (heightPixels * percent);
    }

    public static int getStatusBarHeight() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private void refresh() {
        Context context = BasicConfig.getInstance().getAppContext();
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            widthPixels = dm.widthPixels;
            heightPixels = dm.heightPixels;
            density = dm.density;
        }
    }
}
