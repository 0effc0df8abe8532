// Stand-in for the host's gift-icon context: the fragment manager the gift panel opens in.
package com.yy.mobile.ui.profile.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public interface GiftContext {
    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();
}
