// Stand-in for the host's icon-bar component: inflates the subclass's layout, hangs the activity's necklace bar (the view named necklace_view, else one added at the bottom) and lets the subclass register the beads, each slot with its context.
package com.yy.mobile.ui.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.mobile.liveapi.necklace.Necklace;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.ui.GiftContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;
import com.yy.mobile.ui.profile.ui.ShenYouContext;

public class InteractiveExpandComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected ViewGroup necklaceView;
    /** True while the chat input is open. */
    protected boolean chatInputSwitch;

    protected int getRootViewResId() {
        return 0;
    }

    /** Registers the beads of the bar; the host's own set is none here. */
    protected void registerNecklace() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View page = getRootViewResId() != 0 ? inflater.inflate(getRootViewResId(), container, false) : null;
        int id = getResources().getIdentifier("necklace_view", "id", inflater.getContext().getPackageName());
        View bar = page == null || id == 0 ? null : page.findViewById(id);
        if (bar instanceof ViewGroup) {
            necklaceView = (ViewGroup) bar;
            return page;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (page != null) {
            root.addView(page);
        }
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        necklaceView = row;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Necklace necklace = Necklace.of(getActivity());
        if (necklace != null) {
            necklace.attachTo(necklaceView);
        }
        registerNecklace();
    }

    @Override
    public void onDestroy() {
        Necklace necklace = Necklace.of(getActivity());
        if (necklace != null) {
            necklace.unregister();
        }
        super.onDestroy();
    }

    /** The context every plain bar icon works with. */
    public class BaseIconDelegate implements InteractiveExpandContext {
        @Override
        public FragmentActivity getActivity() {
            return InteractiveExpandComponent.this.getActivity();
        }

        @Override
        public FragmentManager getChildFragmentManager() {
            return InteractiveExpandComponent.this.isAdded() ? InteractiveExpandComponent.this.getChildFragmentManager() : null;
        }
    }

    public class RotationIcon extends BaseIconDelegate {
    }

    public class DanmuIcon extends BaseIconDelegate {
    }

    public class SceneGiftIcon extends BaseIconDelegate {
    }

    public class MenuIcon extends BaseIconDelegate {
    }

    public class GiftIcon implements GiftContext {
        @Override
        public FragmentActivity getActivity() {
            return InteractiveExpandComponent.this.getActivity();
        }

        @Override
        public FragmentManager getChildFragmentManager() {
            return InteractiveExpandComponent.this.isAdded() ? InteractiveExpandComponent.this.getChildFragmentManager() : null;
        }
    }

    public class ShenYouIcon implements ShenYouContext {
        @Override
        public FragmentActivity getActivity() {
            return InteractiveExpandComponent.this.getActivity();
        }

        @Override
        public FragmentManager getSupportFragmentManager() {
            FragmentActivity activity = InteractiveExpandComponent.this.getActivity();
            return activity == null ? null : activity.getSupportFragmentManager();
        }
    }
}
