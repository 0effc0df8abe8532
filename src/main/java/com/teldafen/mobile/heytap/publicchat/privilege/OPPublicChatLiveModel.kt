/*
 * Plugs custom behavior into the public chat live model: the parser it creates, how rule notices
 * are built, and a hook called before each message is shown. The hook is posted to the main
 * thread, so it runs after the check returns, not during it.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.yy.mobile.ui.publicchat.EnterRuleNoticeMessage
import com.yy.mobile.ui.publicchat.model.PublicChatLiveModel
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage

class OPPublicChatLiveModel(
        historyType: Int,
        private val beforeChannelMessageShow: () -> Unit) : PublicChatLiveModel(historyType) {

    private val mainThread = Handler(Looper.getMainLooper())

    override fun onCreateParser(): PublicChatBaseParser {
        return OPPublicChatParser()
    }

    /**
     * Builds a system notice with uid 0, an empty nickname and the top sid of the current channel,
     * colored across its whole text.
     */
    override fun createRuleNoticeMessage(notice: String): NoticeMessage {
        val noticeMessage = EnterRuleNoticeMessage()
        noticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE
        noticeMessage.uid = 0
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        noticeMessage.sid = channelLinkCore.getCurrentChannelInfo().topSid
        noticeMessage.nickname = ""
        noticeMessage.text = notice
        var spannable = SpannableStringBuilder(noticeMessage.text)
        // The check holds because the builder is made from the same text, so the color covers the
        // whole notice.
        if ((noticeMessage.text.length) <= spannable.length) spannable.setSpan(ForegroundColorSpan(OPPublicChatParser.ruleNoticeMessageColor()), 0, (noticeMessage.text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        noticeMessage.spannable = spannable
        return noticeMessage
    }

    override fun onInterceptBeforeShow(channelMessage: ChannelMessage): Boolean {
        mainThread.post {
            beforeChannelMessageShow()
        }
        // The base check's outcome is returned unchanged, so posting the hook never decides
        // whether a message is shown.
        return super.onInterceptBeforeShow(channelMessage)
    }

}
