// Stand-in for the host's channel-link core: keeps the state of the channel the host joined.
package com.yymobile.core.basechannel;

public class ChannelLinkCore implements IChannelLinkCore {
    public static final ChannelLinkCore INSTANCE = new ChannelLinkCore();
    private long channelOwUid;
    private long currentTopMicId;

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
}
