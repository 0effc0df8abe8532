// Stand-in for the host's Spdt expect point of the swipe tip: its layout and the set-up of the inflated view.
package com.yy.mobile.ui.ylink;

import android.view.View;

public interface SpdtSwipeTipResId {
    int getResId();

    void initView(View view);
}
