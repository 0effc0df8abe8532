package com.teldafen.mobile.heytap.publicchat

import android.content.Context
import android.content.res.Resources
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.basicvideomodel.ChatFragmentAdapter
import com.yy.mobile.ui.publicchat.EnterRuleNoticeMessage
import com.yymobile.core.channel.ChannelMessage

class OPChatComponentAdapter(context: Context) : ChatFragmentAdapter(context){

    override fun getCustomLayoutId(): Int = R.layout.op_public_chat_item

    override fun setMessageBg(msg: ChannelMessage, tv: TextView) {
        // 1dp 行间距
        tv.setLineSpacing(1f * Resources.getSystem().displayMetrics.density, 1f)

        OPFontUtil.setFont(tv, false)

        // lineCount is only known after layout, so the background is picked in a posted runnable.
        // Rule notices and wrapped text get the notice background.
        tv.post {
            tv.setBackgroundResource(
                if (msg is EnterRuleNoticeMessage || tv.lineCount > 1) {
                    R.drawable.op_shape_notice_message_bg
                } else {
                    R.drawable.op_shape_normal_message_bg
                }
            )
        }
    }

}
