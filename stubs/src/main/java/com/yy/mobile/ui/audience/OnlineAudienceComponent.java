// Stand-in for the host's online-audience component: inflates its layout, wires the exit button,
// makes its leave helper and passes chat-input switches on.
package com.yy.mobile.ui.audience;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.duowan.mobile.entlive.events.IMicAudienceClient_addAudienceListView_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yy.mobile.ui.leavechannel.LeaveChannelHelper;

import io.reactivex.disposables.CompositeDisposable;

public class OnlineAudienceComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected View mExitViewPortrait;
    protected PopupWindow tipsPopupWindow;
    protected LeaveChannelHelper leaveChannelHelper;
    protected final Runnable hideTipsPopWindowRunnable = this::hideTipsPopWindow;
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    public int getRootViewLayoutResId() {
        return 0;
    }

    protected LeaveChannelHelper createLeaveChannelHelper() {
        return new LeaveChannelHelper();
    }

    public View.OnClickListener getExitOnClickListener() {
        return v -> {
        };
    }

    public void showProgramInfoComponent() {
    }

    public void addAudienceListView(IMicAudienceClient_addAudienceListView_EventArgs busEventArgs) {
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
    }

    public void hideTipsPopWindow() {
        if (tipsPopupWindow != null && tipsPopupWindow.isShowing()) {
            tipsPopupWindow.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ComponentViews.inflate(inflater, getRootViewLayoutResId(), container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leaveChannelHelper = createLeaveChannelHelper();
        mExitViewPortrait = ComponentViews.byName(view, "iv_exit");
        if (mExitViewPortrait != null) {
            mExitViewPortrait.setOnClickListener(getExitOnClickListener());
        }
        showProgramInfoComponent();
        busDisposables.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class)
                .subscribe(this::onChatInputSwitch));
        busDisposables.add(RxBus.getDefault().register(IMicAudienceClient_addAudienceListView_EventArgs.class)
                .subscribe(this::addAudienceListView));
    }

    @Override
    public void onDestroyView() {
        busDisposables.clear();
        super.onDestroyView();
    }
}
