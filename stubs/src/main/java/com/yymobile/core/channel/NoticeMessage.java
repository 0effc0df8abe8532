// Stand-in for the host's NoticeMessage: a notice line of the public chat.
package com.yymobile.core.channel;

public class NoticeMessage extends ChannelMessage {
}
