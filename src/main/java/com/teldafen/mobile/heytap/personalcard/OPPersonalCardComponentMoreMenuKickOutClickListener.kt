/*
 * Handles the kick-out entry of the more menu. It logs the uid and closes the menu and the card,
 * then asks the live protocol to remove the user from the current channel, but only while the
 * channel state is In_Channel.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View
import com.yy.mobile.sdkwrapper.yylive.LiveProtocol
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelState

internal class OPPersonalCardComponentMoreMenuKickOutClickListener(private val window: OPPersonalCardComponent.MoreMenuPopupWindow) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        MLog.info(
            "OPPersonalCardComponent",
            "kick out operation, uid = ${window.component.presenter.mUid}"
        )
        window.dismiss()
        window.component.dismissAllowingStateLoss()
        // Outside a channel the click only closes the views, with no request and no toast.
        if (window.channelCore.channelState == ChannelState.In_Channel) {
            LiveProtocol.Factory.get().reqKickOff(
                window.channelCore.currentChannelInfo.topSid,    // top频道id
                window.channelCore.currentChannelInfo.subSid,    // sub频道id
                window.component.presenter.mUid,      // 被踢用户id
                30 * 60,        // 踢出时间，30分钟
                byteArrayOf()     // 扩展字段
            )
            window.component.toast("TA已被踢出频道")
        }
    }
}
