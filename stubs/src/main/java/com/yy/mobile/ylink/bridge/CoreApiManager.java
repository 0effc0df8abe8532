// Stand-in for the host's CoreApiManager: hands out the host's API objects by interface (the web
// stand-ins by default; the host or a test may register its own).
package com.yy.mobile.ylink.bridge;

import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.HostWebApis;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    private CoreApiManager() {
        apis.put(NavigationUtilApi.class, HostWebApis.INSTANCE);
        apis.put(WebViewFragmentApi.class, HostWebApis.INSTANCE);
        apis.put(BaseFragmentApi.class, HostWebApis.INSTANCE);
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    /** The API registered for the interface, or null. */
    public <T> T getApi(Class<T> cls) {
        return cls.cast(apis.get(cls));
    }

    /** The host registers one of its APIs (or replaces one). */
    public <T> void putApi(Class<T> cls, T api) {
        apis.put(cls, api);
    }
}
