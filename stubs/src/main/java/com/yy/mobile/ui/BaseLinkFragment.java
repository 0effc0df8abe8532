// Stand-in for the host's BaseLinkFragment: the host's base support Fragment, typed by its MVP presenter and view.
package com.yy.mobile.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class BaseLinkFragment<P, V> extends Fragment {
    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    /** Hides this fragment in its manager. */
    public void hide() {
        if (getFragmentManager() != null && isAdded()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }
}
