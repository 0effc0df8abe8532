// Stand-in for the host's gift bead: the bar's gift icon (image from giftIconResId) with a support label above; a click opens the gift panel through showGift.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.GiftContext;

public class GiftBead extends Bead {
    protected final GiftContext giftContext;
    protected final Lifecycle lifecycle;
    protected ImageView icon;
    protected TextView supportIcon;

    public GiftBead(GiftContext giftContext, Lifecycle lifecycle, NecklaceContext necklace) {
        super(necklace);
        this.giftContext = giftContext;
        this.lifecycle = lifecycle;
    }

    public ImageView getIcon() {
        return icon;
    }

    protected int giftIconResId() {
        return 0;
    }

    /** Styles the support label; the subclass shows it. */
    protected void supportIconState() {
    }

    public void showGift(boolean loadBagFirst, int initTagIndex) {
    }

    @Override
    public View onCreateView() {
        Context context = giftContext == null ? null : giftContext.getActivity();
        if (context == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(context);
        icon = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        if (giftIconResId() != 0) {
            icon.setImageResource(giftIconResId());
        }
        root.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        supportIcon = new TextView(context);
        supportIcon.setVisibility(View.GONE);
        root.addView(supportIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(v -> showGift(false, 0));
        return root;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        supportIconState();
    }
}
