// Stand-in for the host's rich-top entry of the live room: builds the subclass's entry view (texts found by the names tv_richtop and tv_val), shows the week's total, opens the rank on click, starts the week-star entry and hands it the host's week-star rank replies.
package com.yy.mobile.ui.richtop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;
import com.yy.mobile.ui.weekstar.WeekStarController;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import io.reactivex.disposables.Disposable;

public abstract class RichTopAccess implements View.OnClickListener, EventCompat {
    /** -2 while the total rank is shown; any other value is the hour-rank mode. */
    protected int mCurrentHourRank = -2;
    public enum EnvType {
        LIVE, MOBILE_LIVE, GAME
    }

    protected final EnvType mEnvType;
    protected Activity mActivity;
    protected View mRootView;
    protected TextView tvRichTop;
    protected TextView tvVal;
    protected boolean isNeedReq = true;
    protected WeekStarController weekStarController;
    protected long mTotalRichRank;
    protected String mOfficeRichTopNum;
    private Disposable weekStarRsp;

    public RichTopAccess(EnvType type) {
        mEnvType = type;
    }

    public void attach(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public View getRootView() {
        return mRootView;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, EnvType entType);

    /** Builds the entry into the container, then the week-star entry and the first request. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        mRootView = createView(inflater, container, mEnvType);
        onViewCreated(mRootView, null);
        onEventBind();
        weekStarRsp = RxBus.getDefault().register(IWeekStarClient_onWeekStarRankRsp_EventArgs.class)
                .subscribe(this::onBaseWeekStarRankRsp);
        initWeekStar();
        if (isNeedReq) {
            IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
            isRequest(core == null ? 0 : core.getCurrentTopMicId());
        }
        return mRootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            return;
        }
        tvRichTop = find(view, "tv_richtop");
        tvVal = find(view, "tv_val");
        view.setOnClickListener(this);
    }

    /** Asks for the anchor's week-star state. */
    public void isRequest(long aid) {
        isNeedReq = false;
    }

    public void hideWeekStarLayout() {
        isNeedReq = false;
    }

    public void initWeekStar() {
    }

    public Fragment createRichTopFragment() {
        return new RichTopFragment();
    }

    @Override
    public void onClick(View v) {
    }

    public SpannableStringBuilder setRichText(String total) {
        return new SpannableStringBuilder(total == null ? "" : total);
    }

    public boolean isNeedrecoveryRichTopView() {
        return true;
    }

    /** The channel's total of the week. */
    public void setRichTopTextViewText(long total) {
        mTotalRichRank = total;
        if (tvRichTop != null) {
            tvRichTop.setText(setRichText(String.valueOf(total)));
        }
    }

    public void setOfficeRichTopNum(String num) {
        mOfficeRichTopNum = num;
    }

    /** Re-measures the entry after its text changed. */
    public void compulateRichTopAccessWidth() {
        if (mRootView != null) {
            mRootView.requestLayout();
        }
    }

    public void onBaseWeekStarRankRsp(IWeekStarClient_onWeekStarRankRsp_EventArgs busEventArgs) {
    }

    public boolean checkActivityValid() {
        return mActivity != null && !mActivity.isFinishing();
    }

    public void onDestroy() {
        onEventUnBind();
        if (weekStarRsp != null) {
            weekStarRsp.dispose();
        }
        if (weekStarController != null) {
            weekStarController.destroy();
            weekStarController = null;
        }
        mRootView = null;
    }

    private static TextView find(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        return v instanceof TextView ? (TextView) v : null;
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
