/*
 * Posts a notice into the current channel's public chat. A NoticeMessage is built with priority 2,
 * uid 0 and an empty nickname. Its whole text is coloured with the common message colour, and the
 * message is then appended through the channel link core.
 */
package com.teldafen.mobile.heytap.core

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.teldafen.mobile.heytap.publicchat.privilege.OPPublicChatParser
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage

@DartsRegister(dependent = IChatEmotionCore::class)
open class OPChatEmotionCoreImpl : IChatEmotionCoreImpl(), IChatEmotionCore {

    /**
     * A null noticeText does nothing. The sid comes from the current channel's topSid.
     */
    override fun sendNoticeToFair(noticeText: String?) {
        noticeText?.run {
            NoticeMessage().apply {
                channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
                priority = 2
                uid = 0
                sid = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid
                nickname = ""
                text = noticeText
                // The span runs from 0 to text.length with exclusive bounds, so it covers every
                // character; a 5-character notice gets one span over 0..5.
                spannable = SpannableStringBuilder(text).apply {
                    setSpan(
                        ForegroundColorSpan(OPPublicChatParser.commonMessageColor()),
                        0,
                        text.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }.run { ICoreManagerBase.getChannelLinkCore().appendChannelMsg(this) }
        }

    }
}
