// Stand-in for the host's navigation API: opens the host's JS-enabled web view on a URL.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Activity activity, String url);

    void toJSSupportedWebViewStateBarBlack(Activity activity, String url, boolean showTitle);
}
