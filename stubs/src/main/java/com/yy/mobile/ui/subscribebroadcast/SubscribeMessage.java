// Stand-in for the host's "followed the anchor" line of the public chat.
package com.yy.mobile.ui.subscribebroadcast;

import com.yymobile.core.channel.ChannelMessage;

public class SubscribeMessage extends ChannelMessage {
}
