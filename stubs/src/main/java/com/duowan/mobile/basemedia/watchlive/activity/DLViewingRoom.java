// Stand-in for the host's delegating viewing room: an upgraded room wrapping its parent room; every
// call goes on to the parent.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public class DLViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final IViewingRoom<IChannelBaseParam> parent;

    public DLViewingRoom(IViewingRoom<IChannelBaseParam> parent) {
        this.parent = parent;
    }

    public IViewingRoom<IChannelBaseParam> getParent() {
        return parent;
    }

    @Override
    public Activity getActivity() {
        return parent.getActivity();
    }

    @Override
    public ComponentRoot getRoot() {
        return parent.getRoot();
    }

    @Override
    public void applySceneToRoot(Scene scene, String sceneName) {
        parent.applySceneToRoot(scene, sceneName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        parent.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        parent.onResume();
    }

    @Override
    public void onPause() {
        parent.onPause();
    }

    @Override
    public void onAllUIComponentDone() {
        parent.onAllUIComponentDone();
    }

    @Override
    public void onDestroy() {
        parent.onDestroy();
    }
}
