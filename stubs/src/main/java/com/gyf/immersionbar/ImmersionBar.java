// Stand-in for ImmersionBar (the served one needs androidx): sets the activity's status-bar colour,
// icon shade and fitsSystemWindows on init(), and reads the system bar heights.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColorRes;
    private boolean darkFont;
    private Boolean fitsSystemWindows;
    private Integer fitsColorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * statusAlpha is ignored in this stub, and only the icon shade is stored; ImmersionBar uses
     * statusAlpha to dim the status bar on devices where dark status-bar icons cannot be set.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits, int contentColorRes) {
        fitsSystemWindows = fits;
        fitsColorRes = contentColorRes;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Integer colorRes = statusBarColorRes != null ? statusBarColorRes : fitsColorRes;
        if (colorRes != null) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
        View decor = window.getDecorView();
        // Below Android M this stub leaves the status-bar icons as they are, whereas ImmersionBar
        // falls back to the statusAlpha dimming there when dark font is asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (fitsSystemWindows != null) {
            ViewGroup content = decor.findViewById(android.R.id.content);
            View child = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (child != null) {
                child.setFitsSystemWindows(fitsSystemWindows);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getStatusBarHeight(Fragment fragment) {
        return getStatusBarHeight(fragment == null ? null : fragment.getContext());
    }

    public static int getNavigationBarHeight(Fragment fragment) {
        return systemDimen(fragment == null ? null : fragment.getContext(), "navigation_bar_height");
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
