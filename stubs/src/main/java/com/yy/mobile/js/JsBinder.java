// Stand-in for the JS bridge's generated module binder: one JS module's methods dispatched to their handlers.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    void inject();

    String invoke(String method, String params, IApiModule.IJSCallback callback, JsApiParam paramsSet);

    void release();

    boolean contains(String method);

    String getModuleName();
}
