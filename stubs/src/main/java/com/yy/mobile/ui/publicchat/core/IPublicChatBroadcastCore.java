// Stand-in for the host's public-chat arrival core: announces the user's arrival in the channel.
package com.yy.mobile.ui.publicchat.core;

public interface IPublicChatBroadcastCore {
    void enterChannelRequest();

    void enterChannelTextRequest(String text, String tinyVideoInfo);
}
