// Stand-in for the event posted for a message added to the channel chat.
package com.duowan.mobile.entlive.events;

import com.yymobile.core.channel.ChannelMessage;

public class IGiftClient_onAddChannelChatMessage_EventArgs {
    private final ChannelMessage message;

    public IGiftClient_onAddChannelChatMessage_EventArgs(ChannelMessage message) {
        this.message = message;
    }

    public ChannelMessage getMessage() {
        return message;
    }
}
