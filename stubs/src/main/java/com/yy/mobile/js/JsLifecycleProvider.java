// Stand-in for the JS bridge's lifecycle hook: a JS handler released with its binder.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
