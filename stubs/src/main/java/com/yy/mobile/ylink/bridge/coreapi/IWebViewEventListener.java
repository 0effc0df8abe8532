// Stand-in for the host's web-view event listener: the plug-in implements none of its callbacks.
package com.yy.mobile.ylink.bridge.coreapi;

public interface IWebViewEventListener {
}
