/*
 * Cancelable tips dialog whose single button closes it. Tapping outside it or pressing back also
 * dismisses it.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.framework.R.style
import com.yy.mobile.util.ScreenUtil

class HeyTapRichTopDialog(context: Context): Dialog(context, style.Dialog_Edit_Text) {

    init {
        setContentView(R.layout.op_dialog_richtop_tips)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The width comes from ScreenUtil.percentWidth with a fixed fraction, and the window is
        // assumed present once the content view is set.
        window!!.attributes.width = ScreenUtil.getInstance().percentWidth(0.84444445f)

        findViewById<TextView>(R.id.tv_iknow)
                .setOnClickListener {
                    this.dismiss()
                }
    }
}
