// Stand-in for the host's scene first-recharge banner: put into the gift panel's banner area; the host's offer itself is not shown.
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class SceneBannerController {
    private Activity activity;
    private View bannerLayout;

    public void init(Activity activity, View bannerLayout, FragmentManager fragmentManager) {
        this.activity = activity;
        this.bannerLayout = bannerLayout;
    }

    public void destory() {
        activity = null;
        bannerLayout = null;
    }
}
