// Stand-in for the host's gift UI controller: one per room screen, created by the gift module and destroyed with it.
package com.yy.mobile.ui.gift;

import android.support.v4.app.FragmentActivity;

public class GiftUIClientController {
    private static GiftUIClientController instance;
    private FragmentActivity activity;

    private GiftUIClientController(FragmentActivity activity) {
        this.activity = activity;
    }

    public static synchronized GiftUIClientController instance(FragmentActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new GiftUIClientController(activity);
        }
        return instance;
    }

    public static synchronized boolean hasInstance() {
        return instance != null;
    }

    public static synchronized GiftUIClientController getInstance() {
        return instance;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void destory() {
        synchronized (GiftUIClientController.class) {
            activity = null;
            if (instance == this) {
                instance = null;
            }
        }
    }
}
