// Stand-in for the host's ShenYou bead: the bar's PK-eraser gift icon with its progress ring; a click sends the gift through sendPkSenceGift.
package com.yy.mobile.ui.profile.bead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.ShenYouContext;

public class ShenYouBead extends Bead {
    protected final ShenYouContext shenYouContext;
    protected View progressView;
    /** The PK loser-gift info the host's PK answers set; null while there is none. */
    protected Object mPkLoserGiftInfo;
    protected int mCurrentGiftType;
    /** How many eraser gifts clear the mark. */
    protected int cfLENNUM;

    public ShenYouBead(ShenYouContext shenYouContext, NecklaceContext necklace) {
        super(necklace);
        this.shenYouContext = shenYouContext;
    }

    public void setPkLoserGift(Object info, int giftType, int needCount) {
        mPkLoserGiftInfo = info;
        mCurrentGiftType = giftType;
        cfLENNUM = needCount;
    }

    public void sendPkSenceGift() {
    }

    @Override
    public View onCreateView() {
        Context context = shenYouContext == null ? null : shenYouContext.getActivity();
        if (context == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(context);
        progressView = new ProgressBar(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        root.addView(progressView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        root.setOnClickListener(v -> sendPkSenceGift());
        return root;
    }
}
