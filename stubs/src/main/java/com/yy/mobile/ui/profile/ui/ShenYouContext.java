// Stand-in for the host's ShenYou-icon context: the screen and the fragment manager its popup opens in.
package com.yy.mobile.ui.profile.ui;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public interface ShenYouContext {
    Context getActivity();

    FragmentManager getSupportFragmentManager();
}
