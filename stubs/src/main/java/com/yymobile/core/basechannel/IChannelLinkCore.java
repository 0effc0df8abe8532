// Stand-in for the host's channel-link core interface: the channel the user is in.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelAdminListInfo;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.List;

import io.reactivex.Single;

public interface IChannelLinkCore {
    long getChannelOwUid();

    long getCurrentTopMicId();

    ChannelState getChannelState();

    ChannelInfo getCurrentChannelInfo();

    Single<Long> getCurrentAnchorUid();

    boolean isGameTeplate();

    void leaveChannel();

    void appendChannelMsg(ChannelMessage message);

    List<Long> getForbiddenTextUserIdList();

    ChannelAdminListInfo getCurrentChannelAdminListInfo();

    void forbidUserComment(long topSid, long subSid, boolean forbid, long uid, String reason);

    Object getChannelAdminRoles(long uid);

    void setUserChannelRoler(long topSid, long subSid, long uid, int oldRole, int newRole);
}
