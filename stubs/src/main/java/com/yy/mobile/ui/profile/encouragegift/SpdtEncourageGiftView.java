// Stand-in for the host's Spdt expect point of the encourage-gift view: the view and its bottom margin (dp).
package com.yy.mobile.ui.profile.encouragegift;

import android.content.Context;
import android.view.View;

public interface SpdtEncourageGiftView {
    View getFirstGiftView(Context context);

    float getBottomMargin();
}
