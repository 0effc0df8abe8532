// Stand-in for the host's YYAppInfoHolder: tells listeners when the app goes to the background or
// comes back (the host calls onForegroundChanged).
package com.yy.mobile.baseapi.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YYAppInfoHolder {
    private static final List<OnForegroundChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private YYAppInfoHolder() {
    }

    public interface OnForegroundChangeListener {
        void back2Forground();

        void fore2Background();
    }

    public static void addOnForegroundChangeListener(OnForegroundChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnForegoundChangeListener(OnForegroundChangeListener listener) {
        LISTENERS.remove(listener);
    }

    public static void onForegroundChanged(boolean foreground) {
        for (OnForegroundChangeListener listener : LISTENERS) {
            if (foreground) {
                listener.back2Forground();
            } else {
                listener.fore2Background();
            }
        }
    }
}
