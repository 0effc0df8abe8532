// Stand-in for the host's bottom "more" panel: builds the action list into a grid; hidden until
// shown, hidden again after an action.
package com.yy.mobile.ui.bottomexpand;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCore;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BottomExpandFunctionsComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected final List<ActionInfo> basicFunctionList = new ArrayList<>();
    protected final Set<String> showRedDotList = new HashSet<>();
    protected View mRootView;
    protected RecyclerView mFunctionOptionGrid;
    protected IBasicFunctionCore basicFunctionCore;

    public int getRootViewResId() {
        return 0;
    }

    public BottomExpandFunctionsAdapter createFunctionAdapter() {
        return new BottomExpandFunctionsAdapter(basicFunctionList, showRedDotList);
    }

    public RecyclerView.LayoutManager createListLayoutManager() {
        return new GridLayoutManager(getContext(), 4);
    }

    public void buildBasicFunctionDataList() {
    }

    public void assignViews() {
        mFunctionOptionGrid = ComponentViews.byType(mRootView, RecyclerView.class);
        if (mFunctionOptionGrid == null && mRootView instanceof ViewGroup) {
            mFunctionOptionGrid = new RecyclerView(mRootView.getContext());
            ((ViewGroup) mRootView).addView(mFunctionOptionGrid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = ComponentViews.inflate(inflater, getRootViewResId(), container);
        mRootView.setVisibility(View.GONE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        basicFunctionCore = ICoreManagerBase.getCore(IBasicFunctionCore.class);
        if (basicFunctionCore == null) {
            basicFunctionCore = BasicFunctionCore.INSTANCE;
        }
        assignViews();
        basicFunctionList.clear();
        buildBasicFunctionDataList();
        if (mFunctionOptionGrid != null) {
            mFunctionOptionGrid.setLayoutManager(createListLayoutManager());
            mFunctionOptionGrid.setAdapter(createFunctionAdapter());
        }
    }

    public void onShowBottomExpandFunctionsComponent() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void onHideFunctionsComponent() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /** Opens the private chat (uid 0: the chat list). */
    public void privateChat() {
        openPrivateChatComponent(0);
    }

    public void openPrivateChatComponent(long uid) {
        MLog.info("BottomExpandFunctionsComponent", "openPrivateChatComponent %d", uid);
    }
}
