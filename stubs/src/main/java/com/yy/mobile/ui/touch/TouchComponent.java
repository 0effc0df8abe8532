// Stand-in for the host's touch layer: a transparent overlay; a swipe shows the drag view of its
// direction (the slide mask for vertical swipes).
package com.yy.mobile.ui.touch;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior;

public class TouchComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ImageView mask = new ImageView(inflater.getContext());
        int id = inflater.getContext().getResources().getIdentifier("channel_mask_background", "id", inflater.getContext().getPackageName());
        if (id != 0) {
            mask.setId(id);
        }
        layout.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** The mask shown while the room is dragged to a neighbour room. */
    public View getSlideChannelMask() {
        return ComponentViews.byType(getView(), ImageView.class);
    }

    public View getDragView(SwipeDirection direction) {
        return getView();
    }

    public IBasicFunctionBehavior getBasicFunctionBehavior() {
        return null;
    }

    /** A swipe in the direction: the drag view comes up. */
    public View onSwipe(SwipeDirection direction) {
        View drag = getDragView(direction);
        if (drag != null) {
            drag.setVisibility(View.VISIBLE);
        }
        return drag;
    }

    public boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
