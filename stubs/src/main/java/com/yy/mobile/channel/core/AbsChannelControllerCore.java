// Stand-in for the host's channel controller core: hooks the host asks before its default channel
// UI; the plug-in's subclass intercepts them. By default none is intercepted.
package com.yy.mobile.channel.core;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Single;

public abstract class AbsChannelControllerCore {
    public boolean isInterceptShowSlideFunctionsComponent() {
        return false;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int fromType, FragmentManager fragmentManager,
                                               boolean isReplay, String url, long sid) {
        return false;
    }

    public boolean isInterceptShowPersonalCard(long uid, boolean isAnchor, int fromType, FragmentManager fragmentManager,
                                               boolean isReplay, String url) {
        return isInterceptShowPersonalCard(uid, isAnchor, fromType, fragmentManager, isReplay, url, 0L);
    }

    public boolean isInterceptSubscribe(long uid) {
        return false;
    }

    public boolean isInterceptToMobileLiveReplayLeaveActivity(Activity context, Parcelable info) {
        return false;
    }

    public boolean isInterceptSecondVideoQuerySubscribe(long uid) {
        return false;
    }

    public boolean isInterceptPrivateChatComponent(long uid, FragmentManager fragmentManager) {
        return false;
    }

    public boolean isInterceptShowLeaveChannelTip(long uid, FragmentActivity fragmentActivity) {
        return false;
    }

    public Object interceptNewProgramInfoFragmentInstance(long uid) {
        return null;
    }

    public Single<Boolean> querySubscribeObservable(long uid) {
        return null;
    }
}
