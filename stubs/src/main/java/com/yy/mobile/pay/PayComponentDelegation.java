// Stand-in for the host's pay component: records each request to show the recharge dialog.
package com.yy.mobile.pay;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();
    private final List<String> shown = new CopyOnWriteArrayList<>();

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public void showPayDialog(Context context) {
        shown.add(String.valueOf(context));
    }

    public List<String> getShown() {
        return shown;
    }
}
