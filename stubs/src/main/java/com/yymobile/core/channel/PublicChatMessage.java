// Stand-in for the host's PublicChatMessage: a line a user sent to the public chat.
package com.yymobile.core.channel;

public class PublicChatMessage extends ChannelMessage {
}
