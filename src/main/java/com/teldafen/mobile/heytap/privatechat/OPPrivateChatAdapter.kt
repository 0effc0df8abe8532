/*
 * Customizes the shared private-chat adapter with its own item layout, fixed name colors and
 * padding converted to pixels, and turns off needVestDrawable. When a row is set up in night mode
 * on Android 10 or later, the message text view opts out of forced dark.
 */
package com.teldafen.mobile.heytap.privatechat

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.content.res.Resources
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.privatechat.PrivateChatAdapter
import com.yy.mobile.ui.privatechat.PrivateChatAdapter.ChatHolder

class OPPrivateChatAdapter(activity: Activity?) : PrivateChatAdapter(activity) {

    override fun needVestDrawable(): Boolean = false

    override fun getItemLayoutResId(): Int = R.layout.op_item_private_chat

    protected override fun getLeftNameColor(): Int = Color.parseColor("#6694ff")

    protected override fun getRightNameColor(): Int = Color.parseColor("#cccccc")

    /**
     * Converts 14 dp using the system display density and truncates the result, so at density 3.0
     * the padding is 42 px.
     */
    protected override fun getHorizontalPadding(): Int = (14f * Resources.getSystem().displayMetrics.density).toInt()

    protected override fun getVerticalPadding(): Int = (7.5f * Resources.getSystem().displayMetrics.density).toInt()

    override fun initView(holder: ChatHolder?) {
        super.initView(holder)
        var textView: TextView? = holder?.richTextWrapper?.getTextView()
        textView?.apply {
            // isForceDarkAllowed exists only from API 29, so the check keeps older devices off it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val isDark = context?.let {
                    (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } ?: false
                if (isDark) {
                    isForceDarkAllowed = false
                }
            }
        }
    }
}
