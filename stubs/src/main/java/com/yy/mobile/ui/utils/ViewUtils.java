// Stand-in for the host's ViewUtils: builds a fragment of the given class with its arguments and shows it (popup) or puts it into a container.
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

public final class ViewUtils {
    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void showPopupComponent(Activity activity, FragmentManager fm, Bundle args,
                                          Class<? extends Fragment> cls, String tag) {
        if (!ActivityCheckerUtils.isActivityValid(activity) || fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        Fragment fragment = create(cls, args);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
        } else if (fragment != null) {
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
    }

    public static void loadFragment(Activity activity, int containerId, FragmentManager fm, Bundle args,
                                    Class<? extends Fragment> cls, String tag) {
        if (!ActivityCheckerUtils.isActivityValid(activity) || fm == null) {
            return;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = create(cls, args);
            if (fragment != null) {
                fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
            }
        } else if (fragment.isDetached()) {
            fm.beginTransaction().attach(fragment).commitAllowingStateLoss();
        }
    }

    private static Fragment create(Class<? extends Fragment> cls, Bundle args) {
        try {
            Fragment fragment = cls.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            MLog.error(TAG, e);
            return null;
        }
    }
}
