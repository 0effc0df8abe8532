// Stand-in for the host's icon-bar context: the screen and fragment manager a bead of the bar works with.
package com.yy.mobile.ui.profile.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public interface InteractiveExpandContext {
    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();
}
