// Stand-in for the host's channel action singleton: answers from the host's channel
// (the channel-link stand-in) and keeps the channel list it is given.
package com.yy.yyapi

import android.content.Context
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState

object MI2YYChannelActionImpl {
    var channelList: String? = null
        private set

    fun getChannelActivity(): Context? = ChannelLinkCore.INSTANCE.channelActivity

    fun isInChannel(): Boolean = ChannelLinkCore.INSTANCE.channelState == ChannelState.In_Channel

    fun leaveChannel() {
        ChannelLinkCore.INSTANCE.leaveChannel()
    }

    fun setChannelList(channelList: String?) {
        this.channelList = channelList
    }
}
