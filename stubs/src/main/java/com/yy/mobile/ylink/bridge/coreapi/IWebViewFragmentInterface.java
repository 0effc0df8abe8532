// Stand-in for the host's web-view fragment interface: changes the page a web-view fragment shows.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewFragmentInterface {
    void setUrl(String url, boolean reload);

    void setEnableLoadMore(boolean enable);
}
