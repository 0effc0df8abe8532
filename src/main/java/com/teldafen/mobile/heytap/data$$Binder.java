/*
 * Exposes a JavaScript module named data with two methods, routing each call to a bridge object
 * created on first use. inject must run first: it creates and empties the method list and the
 * object cache, then registers the names that contains checks. invoke keys each bridge by class
 * name and reuses it afterwards. release calls release on each cached bridge that is a
 * JsLifecycleProvider.
 */
package com.teldafen.mobile.heytap;

import com.teldafen.mobile.heytap.js.OPSubscribe;
import com.teldafen.mobile.heytap.js.TurntableJsBridge;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class data$$Binder implements JsBinder {
    private List<String> methods;
    private Map<String, Object> objects;

    public void inject() {
        if (objects == null) {
            objects = new HashMap();
        }
        // Clearing drops any cached bridges without calling their release, so they are rebuilt on
        // next use.
        objects.clear();
        if (methods == null) {
            methods = new ArrayList();
        }
        methods.clear();
        methods.add("opSubscribe");
        methods.add("getAnchorId");
    }

    /**
     * Returns null for a null method or after dispatching, and an error string for an unknown
     * name. The bridges reply through callback, not through the return value.
     */
    public String invoke(String method, String params, IApiModule.IJSCallback callback, JsApiParam paramsSet) {
        if (method == null) {
            return null;
        }
        if ("opSubscribe".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.OPSubscribe") == null) {
                objects.put("com.teldafen.mobile.heytap.js.OPSubscribe", new OPSubscribe());
            }
            ((OPSubscribe) objects.get("com.teldafen.mobile.heytap.js.OPSubscribe")).subscribe(params, callback);
        } else if ("getAnchorId".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).getAnchorId(params, callback);
        } else {
            return "error:not match the method";
        }
        return null;
    }

    public void release() {
        if (!(objects == null || objects.values() == null)) {
            for (Object obj : objects.values()) {
                if (!(obj == null || !(obj instanceof JsLifecycleProvider))) {
                    ((JsLifecycleProvider) obj).release();
                }
            }
        }
    }

    /**
     * Returns false until inject has created the list; after that it needs an exact name match.
     */
    public boolean contains(String method) {
        if (methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    public String getModuleName() {
        return "data";
    }
}
