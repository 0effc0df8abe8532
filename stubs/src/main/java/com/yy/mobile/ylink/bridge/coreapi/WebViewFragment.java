// Stand-in for the host's web-view fragment: keeps the URL it was given and shows it as text.
package com.yy.mobile.ylink.bridge.coreapi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BaseLinkFragment;

public class WebViewFragment extends BaseLinkFragment<MvpPresenter<?>, MvpView> implements IWebViewFragmentInterface {
    private static final String KEY_URL = "url";
    private static final String KEY_LOAD_MORE = "enableLoadMore";
    private String url;
    private boolean enableLoadMore;
    private TextView page;

    public static WebViewFragment newInstance(String url, boolean enableLoadMore) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_LOAD_MORE, enableLoadMore);
        fragment.setArguments(args);
        fragment.url = url;
        fragment.enableLoadMore = enableLoadMore;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (url == null && args != null) {
            url = args.getString(KEY_URL);
            enableLoadMore = args.getBoolean(KEY_LOAD_MORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new TextView(inflater.getContext());
        page.setText(url);
        return page;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_LOAD_MORE, enableLoadMore);
    }

    @Override
    public void setUrl(String url, boolean reload) {
        this.url = url;
        if (page != null) {
            page.setText(url);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /** The page this web view shows. */
    public String getUrl() {
        return url;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }
}
