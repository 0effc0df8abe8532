/*
 * Customizes the public chat send bar by giving it its own layout and its own send-on and send-off
 * icons. Each constructor applies a font to the chat tips text after the base constructor has run.
 * On Android 10 and later in night mode, the send icon is kept out of system force-dark. Each send
 * click runs the base handling first and then sends two reports.
 */
package com.teldafen.mobile.heytap.component

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.publicchat.uiv2.SendPublicChatView
import com.yymobile.core.statistic.OPHiidoReport

class OPSendPublicChatView :
    SendPublicChatView {
    constructor(context: Context) : super(context) {
        OPFontUtil.setFont(rootView.findViewById<TextView>(R.id.tvChatTips), false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        OPFontUtil.setFont(rootView.findViewById<TextView>(R.id.tvChatTips), false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        OPFontUtil.setFont(rootView.findViewById<TextView>(R.id.tvChatTips), false)
    }

    override fun initView(view: View) {
        super.initView(view)
        val ivSendChat = view.findViewById<ImageView>(R.id.ivSendChat)
        // isForceDarkAllowed exists only from API 29, hence the version check. The null check
        // covers a layout without the send icon.
        if (ivSendChat != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nightModeFlags =
                ivSendChat.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
            if (isDarkMode) {
                // Set only in night mode; in day mode the view's default flag is left unchanged.
                ivSendChat.isForceDarkAllowed = false
            }
        }
    }


    override fun getRootLayoutResId(): Int {
        return R.layout.op_layout_send_public_chat
    }

    /**
     * These icons stand for the send button's enabled and disabled states.
     */
    override fun getCanSendResId(): Int {
        return R.drawable.ic_quickly_send_on
    }

    override fun getCanNotSendResId(): Int {
        return R.drawable.ic_quickly_send_off
    }

    override fun onClickSendChat() {
        // The base send runs first, so both reports follow it on every click.
        super.onClickSendChat()
        OPHiidoReport.reportClickSendDanmu()
        OPDataReport.reportOnSendPublicChat()
    }
}
