// Stand-in for the JS bridge: initPlugin notes the entry point's package; a call to module "m" is
// dispatched to that package's generated "m$$Binder" (loaded and injected on first use).
package com.yy.mobile.js;

import android.content.Context;

import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsBinders {
    private static final String TAG = "JsBinders";
    private static final Map<String, ClassLoader> PLUGIN_PACKAGES = new ConcurrentHashMap<>();
    private static final Map<String, JsBinder> BINDERS = new ConcurrentHashMap<>();

    private JsBinders() {
    }

    public static void initPlugin(Object entryPoint) {
        Class<?> cls = entryPoint instanceof Enum ? ((Enum<?>) entryPoint).getDeclaringClass() : entryPoint.getClass();
        String name = cls.getName();
        int dot = name.lastIndexOf('.');
        PLUGIN_PACKAGES.put(dot < 0 ? "" : name.substring(0, dot), cls.getClassLoader());
        MLog.info(TAG, "initPlugin: %s", name);
    }

    /** The binder of a module, or null when no plug-in has one. */
    public static JsBinder getBinder(String module) {
        JsBinder binder = BINDERS.get(module);
        if (binder != null) {
            return binder;
        }
        for (Map.Entry<String, ClassLoader> entry : PLUGIN_PACKAGES.entrySet()) {
            String prefix = entry.getKey().isEmpty() ? "" : entry.getKey() + ".";
            try {
                Class<?> cls = Class.forName(prefix + module + "$$Binder", true, entry.getValue());
                JsBinder found = (JsBinder) cls.getDeclaredConstructor().newInstance();
                found.inject();
                JsBinder previous = BINDERS.putIfAbsent(module, found);
                return previous != null ? previous : found;
            } catch (ClassNotFoundException e) {
                // not in this plug-in
            } catch (ReflectiveOperationException | ClassCastException e) {
                MLog.error(TAG, "binder of module " + module, e);
            }
        }
        return null;
    }

    /** A web page's call of module.method; the answer string, or null when the handler answers through the callback. */
    public static String invoke(String module, String method, String params, IApiModule.IJSCallback callback, Context context) {
        JsBinder binder = getBinder(module);
        if (binder == null) {
            return "error:not match the module";
        }
        return binder.invoke(method, params, callback, new JsApiParam(context));
    }
}
