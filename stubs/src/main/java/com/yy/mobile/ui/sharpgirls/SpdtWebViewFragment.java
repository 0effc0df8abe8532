// Stand-in for the host's Spdt expect point of the web page fragment: its pull-to-refresh header, the web view set-up and configuration changes.
package com.yy.mobile.ui.sharpgirls;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

import com.yy.mobile.smartrefresh.layout.api.RefreshHeader;

public interface SpdtWebViewFragment {
    RefreshHeader getRefreshHeader(Context context);

    void initWebView(WebView webView, boolean needBlack);

    void notifyConfigurationChanged(Configuration config);
}
