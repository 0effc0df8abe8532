// Stand-in for the host's base popup component: a popup with a main-thread handler.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BasePopupComponent extends PopupComponent {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    public Activity getContent() {
        return getActivity();
    }
}
