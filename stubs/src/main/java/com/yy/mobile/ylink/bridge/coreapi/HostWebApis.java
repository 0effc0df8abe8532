// Stand-in for the host's web and login APIs: records the URLs it is asked to open and the login
// dialogs asked for; makes WebViewFragment stand-ins.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.ui.BaseLinkFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class HostWebApis implements NavigationUtilApi, WebViewFragmentApi, BaseFragmentApi {
    public static final HostWebApis INSTANCE = new HostWebApis();
    private final List<String> openedUrls = new CopyOnWriteArrayList<>();
    private final AtomicInteger loginDialogs = new AtomicInteger();

    private HostWebApis() {
    }

    @Override
    public void toJSSupportedWebView(Activity activity, String url) {
        openedUrls.add(url);
    }

    @Override
    public void toJSSupportedWebViewStateBarBlack(Activity activity, String url, boolean showTitle) {
        openedUrls.add(url);
    }

    @Override
    public BaseLinkFragment<MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle, boolean transparent,
                                                                     IWebViewEventListener listener, boolean enableLoadMore) {
        return WebViewFragment.newInstance(url, enableLoadMore);
    }

    @Override
    public BaseLinkFragment<MvpPresenter<?>, ?> createWebViewFragment(String url, boolean showTitle,
                                                                     IWebViewEventListener listener, boolean enableLoadMore) {
        return WebViewFragment.newInstance(url, enableLoadMore);
    }

    @Override
    public void showLoginDialog(Activity activity) {
        loginDialogs.incrementAndGet();
    }

    /** The URLs the host's web-view activity was asked to open, oldest first. */
    public List<String> getOpenedUrls() {
        return openedUrls;
    }

    /** How many login dialogs were asked for. */
    public int getLoginDialogCount() {
        return loginDialogs.get();
    }
}
