// Stand-in for the host's program-info header: inflates its layout, keeps the anchor/follow/count
// views and state, and calls its channel hooks on join, leave and chat-input switch.
package com.yy.mobile.ui.programinfo;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.ComponentViews;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;

import io.reactivex.disposables.CompositeDisposable;

public class ProgramInfoFragment extends Component<MvpPresenter<MvpView>, MvpView> {
    protected boolean isFollowed;
    protected boolean isClearScreen;
    protected boolean chatInputSwitch;
    protected long mUid;
    protected String iconUrlCache = "";
    protected View mRootView;
    protected TextView mAnchorName;
    protected TextView tvOnlineCount;
    protected View mIvAttentionIcon;
    protected final MutableLiveData<Boolean> subscribeIconVisible = new MutableLiveData<>();
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    public int getLayoutResId() {
        return 0;
    }

    public int getDefaultPortraitResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ComponentViews.inflate(inflater, getLayoutResId(), container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        View name = ComponentViews.byName(view, "tv_anchor_name");
        mAnchorName = name instanceof TextView ? (TextView) name : new TextView(view.getContext());
        View count = ComponentViews.byName(view, "tv_online_count");
        tvOnlineCount = count instanceof TextView ? (TextView) count : new TextView(view.getContext());
        mIvAttentionIcon = ComponentViews.byName(view, "iv_attention_icon");
        if (mIvAttentionIcon == null) {
            mIvAttentionIcon = new View(view.getContext());
        }
        mUid = getArguments() != null && getArguments().containsKey("extra_uid")
                ? getArguments().getLong("extra_uid") : ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        subscribeIconVisible.setValue(mIvAttentionIcon.getVisibility() == View.VISIBLE);
        initOnlineAudienceNum();
        busDisposables.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class).subscribe(e -> {
            mUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            updateChannelId(e.getInfo());
            onJoinChannelSuccessAbstract(e.getInfo());
        }));
        busDisposables.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class).subscribe(e -> {
            leaveCurrentChannelAbstract(null);
            onLeaveChannel(null);
        }));
        busDisposables.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class).subscribe(e -> {
            chatInputSwitch = e.getChatInputSwitch();
            onChatInputSwitch(e);
        }));
        busDisposables.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs.class)
                .subscribe(this::updateCurrentChannelOnlineCount));
        busDisposables.add(RxBus.getDefault().register(IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs.class)
                .subscribe(this::onAnchorLiveLabelResponse));
    }

    public void initOnlineAudienceNum() {
    }

    public void onJoinChannelSuccessAbstract(ChannelInfo channelInfo) {
    }

    public void leaveCurrentChannelAbstract(ChannelInfo channelInfo) {
    }

    public void onLeaveChannel(ChannelInfo channelInfo) {
    }

    public void updateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs busEventArgs) {
    }

    public void updateChannelId(ChannelInfo info) {
    }

    public void onAnchorLiveLabelResponse(IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs busEventArgs) {
    }

    /** The follow state changed (isUserSurcribe: the user's own follow action). */
    public void dealWithUnionFansClub(boolean isUserSurcribe) {
    }

    public void unionFansClubState(boolean state) {
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
    }

    @Override
    public void onDestroyView() {
        busDisposables.clear();
        super.onDestroyView();
    }
}
