// Stand-in for the HeyTap web view's theme helper: logs the theme calls it gets; pages are not themed.
package com.heytap.webview.extension.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

import com.yy.mobile.util.log.MLog;

public final class H5ThemeHelper {
    private static final String TAG = "H5ThemeHelper";

    private H5ThemeHelper() {
    }

    public static void initTheme(WebView webView, boolean followSystem) {
        MLog.info(TAG, "initTheme: %s followSystem=%s", webView, followSystem);
    }

    public static void notifyThemeChanged(Context context, Configuration config) {
        MLog.info(TAG, "notifyThemeChanged: %s uiMode=%s", context, config == null ? null : config.uiMode);
    }
}
