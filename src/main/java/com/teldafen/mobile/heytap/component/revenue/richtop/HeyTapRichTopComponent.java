/*
 * Customises the rich-top ranking component for a channel: it swaps in its own list adapter, hides
 * the notice view, styles the header and sets up a loading spinner. requestData asks for the
 * weekly rank and, for logged-in users outside the game template, the user's own gift list, then
 * shows the spinner. The three bus handlers wired by the event binder hide the spinner again on a
 * result or an error. The channel ids come from the arguments set by newInstance and are read in
 * onViewCreated before super.onViewCreated is called.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.utils.OPFontUtil;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.ui.gift.widget.RotateCircleProgressBar;
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo;
import com.yy.mobile.ui.richtop.core.RichTopInfo;
import com.yy.mobile.ui.richtop.ui.RichTopComponent;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.List;

public class HeyTapRichTopComponent extends RichTopComponent {
    /**
     * Zero, the default when the argument is missing, means no channel. Queries are scoped, and
     * results applied to the list, only when both ids are non-zero.
     */
    private long topCid;
    private long subCid;
    private EventBinder mHeyTapRichTopComponentSniperEventBinder;
    private RotateCircleProgressBar mLoadingBar;

    /**
     * Passes the flag and ids as fragment arguments, which Android keeps across recreation;
     * onViewCreated reads them back with 0 as the fallback.
     */
    public static HeyTapRichTopComponent newInstance(boolean isShowTitle, long topCid, long subCid) {
        HeyTapRichTopComponent richTopComponent = new HeyTapRichTopComponent();
        Bundle args = new Bundle();
        args.putBoolean("showTitle", isShowTitle);
        args.putLong("topCid", topCid);
        args.putLong("subCid", subCid);
        richTopComponent.setArguments(args);
        return richTopComponent;
    }

    @Override
    protected void initRichTipListAdapter() {
        mAdapter =
                new HeyTapTopRichListAdapter(getActivity(), false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The binder is created once and reused, and bindEvent itself ignores a second call while
        // already bound.
        if (mHeyTapRichTopComponentSniperEventBinder == null) {
            mHeyTapRichTopComponentSniperEventBinder = new HeyTapRichTopComponent$$EventBinder();
        }
        mHeyTapRichTopComponentSniperEventBinder.bindEvent(this);
        if (getArguments() != null) {
            topCid = getArguments().getLong("topCid", 0);
            subCid = getArguments().getLong("subCid", 0);
        }
        super.onViewCreated(view, savedInstanceState);

        if (mNoticeView != null) {
            mNoticeView.setVisibility(View.GONE);
        }

        if (mHeadView instanceof TextView) {
            OPFontUtil.INSTANCE.setFont((TextView) mHeadView, true);
        }
        // The result is used without a null check, so the view passed in must contain
        // loading_progress.
        mLoadingBar = view.findViewById(R.id.loading_progress);
        mLoadingBar.setBgColor(Color.parseColor("#fce1e4"));
        mLoadingBar.setProgressColor(Color.parseColor("#ea3447"));
        mLoadingBar.setProgress(25);
        mLoadingBar.setCircleWidth(DensityUtils.dp2px(3));
    }

    @Override
    protected void requestData() {
        MLog.debug("richtop", topCid + "   /" + subCid);
        // Both ids must be non-zero to scope the query; for example, topCid 100 with subCid 0
        // falls back to the unscoped call.
        if (topCid != 0 && subCid != 0) {
            mRichTopCore.queryWeekRank(0, 10, topCid, subCid);
        } else {
            mRichTopCore.queryWeekRank(0, 10);
        }
        // A logged-out user, a game-template channel or a missing link core gets only the rank
        // request.
        if (ICoreManagerBase.getChannelLinkCore() != null && !ICoreManagerBase.getChannelLinkCore().isGameTeplate() && isLogined()) {
            if (topCid != 0 && subCid != 0) {
                mRichTopCore.queryMyGift(0, 50, topCid, subCid);
            } else {
                mRichTopCore.queryMyGift(0, 50);
            }
        }

        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.VISIBLE);
            mLoadingBar.startRotate();
        }
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onQueryRichTopList(IRichTopClient_onQueryRichTop_EventArgs busEventArgs) {
        List<RichTopInfo> richTopInfoList = busEventArgs.mRichTopInfoList;
        // The rank list is updated only when both channel ids are set; otherwise this handler just
        // hides the spinner.
        if (topCid != 0 && subCid != 0) {
            mListView.onRefreshComplete();
            mAdapter.setTopInfoList(richTopInfoList);
            checkFooterView();
        }
        // The spinner stops on whichever result or error event comes first, not after both queries
        // have answered.
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
            mLoadingBar.stopRotate();
        }
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onQueryRichTopGiftList(IRichTopClient_onQueryRichTopGift_EventArgs busEventArgs) {
        List<RichTopGiftInfo> richTopGiftInfoList = busEventArgs.mRichTopGiftInfoList;
        // Follows the same rule as the rank handler but feeds the gift list to the adapter.
        if (topCid != 0 && subCid != 0) {
            mListView.onRefreshComplete();
            mAdapter.setGiftInfoList(richTopGiftInfoList);
            checkFooterView();
        }
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
            mLoadingBar.stopRotate();
        }
    }

    @BusEvent(busName = "plugin_pluginunionlive", busType = 1)
    public void onQueryRichTopListError(IRichTopClient_onQueryRichTopError_EventArgs busEventArgs) {
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
            mLoadingBar.stopRotate();
        }
        // Any query error hides the spinner and shows a network-failure toast, leaving the list
        // with whatever it already held.
        SingleToastUtil.showToast("网络不给力，请稍后再试");
    }

    /**
     * Removes the footer whenever one exists, whatever data has just loaded, and returns early
     * while the list or adapter is not yet set up.
     */
    protected void checkFooterView() {
        if (mListView == null || mAdapter == null) {
            return;
        }
        if (mFootView != null) {
            mListView.getRefreshableView().removeFooterView(mFootView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the bus handlers bound in onViewCreated, pairing their lifetime with the view's.
        if (mHeyTapRichTopComponentSniperEventBinder != null) {
            mHeyTapRichTopComponentSniperEventBinder.unBindEvent();
        }
    }
}
