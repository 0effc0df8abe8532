/*
 * Exposes a JavaScript module named ui with six methods for personal cards, dialogs, and the
 * turntable and week-star views. inject must run before invoke, since it creates the method list
 * and the bridge cache that contains and invoke read. invoke builds each bridge on first use,
 * keyed by class name, so the four turntable methods share one TurntableJsBridge instance. release
 * calls release on every cached bridge that implements JsLifecycleProvider.
 */
package com.teldafen.mobile.heytap;

import android.content.Context;

import com.teldafen.mobile.heytap.js.OPDialog;
import com.teldafen.mobile.heytap.js.OPPersonalCard;
import com.teldafen.mobile.heytap.js.TurntableJsBridge;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ui$$Binder implements JsBinder {
    private List<String> methods;
    private Map<String, Object> objects;

    public void inject() {
        if (objects == null) {
            objects = new HashMap();
        }
        // Clearing the cache on each inject drops bridges made earlier, which are rebuilt on next
        // use. The method list is refilled with the same six names.
        objects.clear();
        if (methods == null) {
            methods = new ArrayList();
        }
        methods.clear();
        methods.add("opShowPersonalCard");
        methods.add("showOPDialog");
        methods.add("openGift");
        methods.add("closeDial");
        methods.add("isDialRunning");
        methods.add("closeWeekStar");
    }

    /**
     * Most branches return null and reply through callback, and only showOPDialog hands its
     * bridge's return value back to the caller. An unknown name gets an error string and a null
     * method gets null.
     */
    public String invoke(String method, String params, IApiModule.IJSCallback callback, JsApiParam paramsSet) {
        if (method == null) {
            return null;
        }
        if ("opShowPersonalCard".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.OPPersonalCard") == null) {
                objects.put("com.teldafen.mobile.heytap.js.OPPersonalCard", new OPPersonalCard());
            }
            ((OPPersonalCard) objects.get("com.teldafen.mobile.heytap.js.OPPersonalCard")).showPersonalCard((Context) (paramsSet == null || paramsSet.getContextHolder() == null ? null : paramsSet.getContextHolder().get()), params, callback);
        } else if ("showOPDialog".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.OPDialog") == null) {
                objects.put("com.teldafen.mobile.heytap.js.OPDialog", new OPDialog());
            }
            // The Context comes from the param set's context holder and is null when the param set
            // or its holder is missing. The personal card branch builds it the same way.
            return ((OPDialog) objects.get("com.teldafen.mobile.heytap.js.OPDialog")).invoke(params, (Context) (paramsSet == null || paramsSet.getContextHolder() == null ? null : paramsSet.getContextHolder().get()), callback);
        } else if ("openGift".equals(method)) {
            // closeDial, isDialRunning and closeWeekStar use this same key, so all four branches
            // share one bridge instance.
            if (objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).OpenOPGiftCompone(params, callback);
        } else if ("closeDial".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).CloseOPTurntableCompone(callback);
        } else if ("isDialRunning".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).IsDialRunnig(params, callback);
        } else if ("closeWeekStar".equals(method)) {
            if (objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).onCloseWeekStarFragment(callback);
        } else {
            return "error:not match the method";
        }
        return null;
    }

    /**
     * Released bridges stay in the cache, so a later invoke reuses them rather than creating new
     * ones.
     */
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
     * Returns false until inject has built the list; after that it needs an exact name match.
     */
    public boolean contains(String method) {
        if (methods != null) {
            return methods.contains(method);
        }
        return false;
    }

    public String getModuleName() {
        return "ui";
    }
}
