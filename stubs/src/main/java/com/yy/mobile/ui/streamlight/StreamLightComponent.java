// Stand-in for the host's stream-light area: a full-width layer (layout) above the chat, raised by the subclass's bottom margin (dp), in which the subclass runs its lights.
package com.yy.mobile.ui.streamlight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class StreamLightComponent extends Fragment {
    protected RelativeLayout layout;

    /** Distance of the area from the bottom, in dp. */
    protected int bottomValueConfig() {
        return 0;
    }

    /** Starts the subclass's lights once the area exists. */
    protected void heyTapStreamLight() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        layout = new RelativeLayout(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = (int) (bottomValueConfig() * getResources().getDisplayMetrics().density);
        root.addView(layout, lp);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        heyTapStreamLight();
    }
}
