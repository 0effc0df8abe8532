// Stand-in for the host's broadcast animation view: a layer the banner controller places and destroys.
package com.yy.mobile.ui.fullservicebroadcast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BroadcastAnimationView extends FrameLayout {
    public BroadcastAnimationView(Context context) {
        super(context);
    }

    public BroadcastAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        clearAnimation();
        removeAllViews();
    }
}
