/*
 * Exposes channel operations to callers of OP2YYChannelAction by forwarding most calls to the
 * MI2YYChannelActionImpl object. Only building a join intent is handled here. instance returns an
 * OPChannelBuilder, whose joinChannel checks the network and reports the attempt before handing
 * off to the inherited join.
 */
package com.teldafen.mobile.heytap.api.impl

import android.app.Activity
import android.content.Context

import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.union.api.impl.UnionChannelActionImpl.ChannelIntentBuilderImpl
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yy.yyapi.MI2YYChannelActionImpl

class OP2YYChannelActionImpl : OP2YYChannelAction, Union2YYChannelIntent, Union2YYChannelAction {
    /**
     * MI2YYChannelActionImpl is referenced as an object, so every instance of this class shares
     * the same delegate.
     */
    private val delegate: MI2YYChannelActionImpl = MI2YYChannelActionImpl;
    companion object {
        private const val TAG = "OP2YYChannelActionImpl"
    }

    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder {
        return OPChannelBuilder(sid, ssid)
    }

    override fun getChannelActivity(): Context? = delegate.getChannelActivity()

    /**
     * 是否在频道中.
     * @return true 在频道中， false不在频道中.
     */
    override fun isInChannel(): Boolean = delegate.isInChannel()


    /**
     * 离开频道.
     */
    override fun leaveChannel() {
        delegate.leaveChannel()
    }

    /**
     * 设置频道列表
     * @param channelList 频道列表
     */
    override fun setChannelList(channelList: String?) {
        delegate.setChannelList(channelList)
    }
    class OPChannelBuilder(sid: Long, ssid: Long):ChannelIntentBuilderImpl(sid, ssid) {
        override fun joinChannel(activity: Activity?) {
            // Without an activity, the application context is used only for the network check and
            // its toast, and super.joinChannel still receives the activity, which may be null.
            val context = activity ?: BasicConfig.getInstance().appContext
            // When checkNetToast returns false the join is abandoned: no report is sent and
            // super.joinChannel is never reached.
            if (!NetworkUtils.checkNetToast(context)) {
                MLog.info(TAG, "network unavaliable builder = $this")
                return
            }
            OPDataReport.reportOnInvokeJoinChannel()
            MLog.info(TAG, "Join Channel: thumb = $thumb")
            super.joinChannel(activity)
        }

    }

}
