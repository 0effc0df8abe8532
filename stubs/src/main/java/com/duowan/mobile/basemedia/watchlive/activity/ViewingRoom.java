// Stand-in for the host's default viewing room: the room of one live-template activity.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public class ViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final Activity activity;

    public ViewingRoom(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ComponentRoot getRoot() {
        return ComponentRoot.of(activity);
    }

    @Override
    public void applySceneToRoot(Scene scene, String sceneName) {
        ComponentRoot root = getRoot();
        if (root != null) {
            root.applyScene(scene, sceneName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onAllUIComponentDone() {
    }

    @Override
    public void onDestroy() {
    }
}
