// Stand-in for the host's web-view fragment API: makes the host's web-view fragment for a URL.
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.BaseLinkFragment;

public interface WebViewFragmentApi {
    BaseLinkFragment<MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle, boolean transparent,
                                                              IWebViewEventListener listener, boolean enableLoadMore);

    BaseLinkFragment<MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle,
                                                              IWebViewEventListener listener, boolean enableLoadMore);
}
