// Stand-in for the host's popup component: a dialog fragment whose bus events are bound from create
// to destroy.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.DialogFragment;

import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.yy.android.sniper.api.event.EventCompat;

public class PopupComponent extends DialogFragment implements IComponent, EventCompat {
    public ComponentRoot getRoot() {
        return ComponentRoot.of(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    /** The view, which must exist by now. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
