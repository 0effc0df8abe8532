/*
 * Builds a small popup that shows the public-chat guide text, with a transparent background and
 * without taking focus from the screen underneath.
 */
package com.teldafen.mobile.heytap.component.guide

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil

class OPPublicChatGuideWindow(context: Context) : PopupWindow() {
    init {
        contentView = View.inflate(context, R.layout.op_popup_public_chat_guide, null)
        // The dp sizes are converted with the system density; for example, at density 2 this gives
        // 392 by 108 pixels.
        width = (196 * Resources.getSystem().displayMetrics.density).toInt()
        height = (54 * Resources.getSystem().displayMetrics.density).toInt()
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true

        OPFontUtil.setFont(contentView.findViewById<TextView>(R.id.tv_public_chat_guide), true)
    }
}
