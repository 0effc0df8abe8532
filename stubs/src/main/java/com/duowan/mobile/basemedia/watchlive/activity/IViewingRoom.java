// Stand-in for the host's viewing room: the live template drives a room through its lifecycle; a
// room reaches the template root through getRoot and switches its scene with applySceneToRoot.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public interface IViewingRoom<P extends IChannelBaseParam> {
    Activity getActivity();

    ComponentRoot getRoot();

    void applySceneToRoot(Scene scene, String sceneName);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onAllUIComponentDone();

    void onDestroy();
}
