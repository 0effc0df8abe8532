// Stand-in for ARouter: injects @Autowired fields through the generated X$$ARouter$$Autowired
// classes; routes are recorded (the stand-in host has no routed pages); no services are installed.
package com.yy.mobile.android.arouter.launcher;

import android.net.Uri;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.template.ISyringe;
import com.yy.mobile.util.log.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private final List<Uri> navigated = new CopyOnWriteArrayList<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Runs the injector of the target's class and of each superclass that has one. */
    public void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> syringe = Class.forName(c.getName() + "$$ARouter$$Autowired", true, c.getClassLoader());
                ((ISyringe) syringe.newInstance()).inject(target);
            } catch (ClassNotFoundException ignored) {
                // this class has no @Autowired fields
            } catch (Exception e) {
                MLog.error("ARouter", "inject " + c.getName(), e);
            }
        }
    }

    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Postcard build(Uri uri) {
        return new Postcard(uri);
    }

    public void onNavigation(Postcard postcard) {
        MLog.info("ARouter", "navigation %s", postcard.getUri());
        navigated.add(postcard.getUri());
    }

    public List<Uri> getNavigated() {
        return navigated;
    }
}
