// Stand-in for the host's channel-link core: keeps the state of the channel the host joined, posts
// the IChannelLinkClient_* events on join, update and leave, asks the plug-in's arrival core to
// announce the user once a join succeeds, and keeps the appended public-chat lines. Admin
// operations are recorded, not carried out.
package com.yymobile.core.basechannel;

import android.app.Activity;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelAdminListInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.role.RoleMobuleUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Single;

public class ChannelLinkCore implements IChannelLinkCore {
    public static final ChannelLinkCore INSTANCE = new ChannelLinkCore();
    private long channelOwUid;
    private long currentTopMicId;
    private ChannelState channelState = ChannelState.No_Channel;
    private ChannelInfo currentChannelInfo = new ChannelInfo();
    private boolean gameTemplate;
    private WeakReference<Activity> channelActivity = new WeakReference<>(null);
    private final List<ChannelMessage> messages = new CopyOnWriteArrayList<>();
    private final List<Long> forbiddenTextUserIdList = new CopyOnWriteArrayList<>();
    private final ChannelAdminListInfo adminListInfo = new ChannelAdminListInfo();
    private final List<String> operations = new CopyOnWriteArrayList<>();

    @Override
    public long getChannelOwUid() {
        return channelOwUid;
    }

    @Override
    public long getCurrentTopMicId() {
        return currentTopMicId;
    }

    /** The host's channel data: the owner and the anchor on the top mic. */
    public void setChannel(long owUid, long topMicId) {
        channelOwUid = owUid;
        currentTopMicId = topMicId;
    }

    /** The host joins a channel: state, then the join and channel-info events, then the arrival. */
    public void joinChannel(long topSid, long subSid, Activity activity) {
        ChannelInfo info = new ChannelInfo(topSid, subSid);
        info.sitOwner = currentTopMicId;
        currentChannelInfo = info;
        channelActivity = new WeakReference<>(activity);
        channelState = ChannelState.In_Channel;
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(info));
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(info));
        ICoreManagerBase.getCore(IPublicChatBroadcastCore.class).enterChannelRequest();
    }

    /** The host's channel info changed (e.g. the sit owner). */
    public void updateChannelInfo(ChannelInfo info) {
        currentChannelInfo = info;
        RxBus.getDefault().post(new IChannelLinkClient_updateCurrentChannelInfo_EventArgs(info));
    }

    public Activity getChannelActivity() {
        return channelActivity.get();
    }

    @Override
    public ChannelState getChannelState() {
        return channelState;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return currentChannelInfo;
    }

    @Override
    public Single<Long> getCurrentAnchorUid() {
        return Single.fromCallable(() -> currentTopMicId);
    }

    @Override
    public boolean isGameTeplate() {
        return gameTemplate;
    }

    public void setGameTemplate(boolean gameTemplate) {
        this.gameTemplate = gameTemplate;
    }

    @Override
    public void leaveChannel() {
        if (channelState != ChannelState.In_Channel) {
            return;
        }
        channelState = ChannelState.No_Channel;
        ChannelInfo left = currentChannelInfo;
        currentChannelInfo = new ChannelInfo();
        channelActivity = new WeakReference<>(null);
        messages.clear();
        RxBus.getDefault().post(new IChannelLinkClient_leaveCurrentChannel_EventArgs(left));
    }

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        messages.add(message);
        RxBus.getDefault().post(new IChannelLinkClient_onAppendChannelMsg_EventArgs(message));
    }

    /** The public-chat lines appended in the current channel, oldest first. */
    public List<ChannelMessage> getChannelMessages() {
        return messages;
    }

    @Override
    public List<Long> getForbiddenTextUserIdList() {
        return forbiddenTextUserIdList;
    }

    @Override
    public ChannelAdminListInfo getCurrentChannelAdminListInfo() {
        return adminListInfo;
    }

    @Override
    public void forbidUserComment(long topSid, long subSid, boolean forbid, long uid, String reason) {
        operations.add("forbidUserComment " + topSid + " " + subSid + " " + forbid + " " + uid);
    }

    @Override
    public void setUserChannelRoler(long topSid, long subSid, long uid, int oldRole, int newRole) {
        operations.add("setUserChannelRoler " + topSid + " " + subSid + " " + uid + " " + oldRole + " " + newRole);
    }

    /** The user's role when the host gave the user one in this channel, else null. */
    @Override
    public Object getChannelAdminRoles(long uid) {
        int role = RoleMobuleUtil.getUserRole(uid);
        return role > 0 ? role : null;
    }

    /** The admin operations asked for, oldest first. */
    public List<String> getOperations() {
        return operations;
    }
}
