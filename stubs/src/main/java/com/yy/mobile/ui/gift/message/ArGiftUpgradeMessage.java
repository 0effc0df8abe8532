// Stand-in for the host's AR-gift upgrade line of the public chat.
package com.yy.mobile.ui.gift.message;

import com.yymobile.core.channel.ChannelMessage;

public class ArGiftUpgradeMessage extends ChannelMessage {
}
