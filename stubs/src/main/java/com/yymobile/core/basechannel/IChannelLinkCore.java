// Stand-in for the host's channel-link core interface: the channel the user is in.
package com.yymobile.core.basechannel;

public interface IChannelLinkCore {
    long getChannelOwUid();

    long getCurrentTopMicId();
}
