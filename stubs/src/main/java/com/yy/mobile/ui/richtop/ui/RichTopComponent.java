// Stand-in for the host's rich-top list page: a title, a notice, the pull-to-refresh rank list and a loading ring (id loading_progress); it asks the rich-top core for the data when shown.
package com.yy.mobile.ui.richtop.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.gift.widget.RotateCircleProgressBar;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopCore;
import com.yy.mobile.ui.widget.PullToRefreshListView;
import com.yymobile.core.ICoreManagerBase;

public class RichTopComponent extends BaseLinkFragment<Object, Object> {
    protected RichTopListAdapter mAdapter;
    protected View mHeadView;
    protected View mNoticeView;
    protected View mFootView;
    protected PullToRefreshListView mListView;
    protected IRichTopCore mRichTopCore;

    protected void initRichTipListAdapter() {
        mAdapter = new RichTopListAdapter(getActivity(), false);
    }

    protected void requestData() {
        mRichTopCore.queryWeekRank(0, 10);
        if (isLogined()) {
            mRichTopCore.queryMyGift(0, 50);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView head = new TextView(inflater.getContext());
        head.setText("贡献榜");
        boolean showTitle = getArguments() == null || getArguments().getBoolean("showTitle", true);
        head.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        mHeadView = head;
        mNoticeView = new TextView(inflater.getContext());
        mListView = new PullToRefreshListView(inflater.getContext());
        mFootView = new TextView(inflater.getContext());
        RotateCircleProgressBar loading = new RotateCircleProgressBar(inflater.getContext());
        int loadingId = getResources().getIdentifier("loading_progress", "id", inflater.getContext().getPackageName());
        loading.setId(loadingId != 0 ? loadingId : View.generateViewId());
        loading.setVisibility(View.GONE);
        int ring = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(head);
        root.addView(mNoticeView);
        root.addView(loading, new LinearLayout.LayoutParams(ring, ring));
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRichTopCore = ICoreManagerBase.getCore(IRichTopCore.class);
        if (mRichTopCore == null) {
            mRichTopCore = RichTopCore.INSTANCE;
        }
        initRichTipListAdapter();
        mListView.getRefreshableView().addFooterView(mFootView);
        mListView.getRefreshableView().setAdapter(mAdapter);
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
