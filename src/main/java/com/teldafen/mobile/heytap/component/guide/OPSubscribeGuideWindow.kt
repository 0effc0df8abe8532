/*
 * Shows a small popup holding the subscribe-guide layout, sized from fixed dp values and given a
 * transparent background.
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

class OPSubscribeGuideWindow(context: Context) : PopupWindow() {

    init {
        contentView = View.inflate(context, R.layout.op_popup_subscribe_guide, null)
        // 171 and 58 are dp values turned into pixels with the system display density; at density
        // 3.0 the popup is 513 by 174 px.
        width = (171f * Resources.getSystem().displayMetrics.density).toInt()
        height = (58f * Resources.getSystem().displayMetrics.density).toInt()
        isFocusable = false
        // The transparent drawable gives the popup a background, which outside-touch dismissal
        // relies on.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true


        OPFontUtil.setFont(contentView.findViewById<TextView>(R.id.tv_subscribe_guide), true)
    }

}
