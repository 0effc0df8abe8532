// Stand-in for the host's activity tracker: the activity last resumed (register hooks it to the app).
package com.yy.mobile.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class GlobalActivityManager {
    public static final GlobalActivityManager INSTANCE = new GlobalActivityManager();
    public volatile Activity currentActivity;

    private GlobalActivityManager() {
    }

    public static Activity getCurrentActivity() {
        return INSTANCE.currentActivity;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                currentActivity = a;
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                currentActivity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (currentActivity == a) {
                    currentActivity = null;
                }
            }
        });
    }
}
