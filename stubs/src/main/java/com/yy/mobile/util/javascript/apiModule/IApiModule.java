// Stand-in for the host's JS API module, with the callback a JS method answers the page through.
package com.yy.mobile.util.javascript.apiModule;

public interface IApiModule {
    interface IJSCallback {
        void invokeCallback(String result);
    }
}
