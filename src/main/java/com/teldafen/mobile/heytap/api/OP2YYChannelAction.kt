/*
 * instance takes sid and ssid and returns a Union2YYChannelIntent builder rather than joining
 * directly. getChannelActivity may return null.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelIntent

/**
 * Channel entry the HeyTap app calls: join a channel, ask about it, leave it.
 */
interface OP2YYChannelAction {
    fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder

    fun getChannelActivity(): Context?

    fun isInChannel(): Boolean

    fun leaveChannel()

    fun setChannelList(channelList: String?)
}
