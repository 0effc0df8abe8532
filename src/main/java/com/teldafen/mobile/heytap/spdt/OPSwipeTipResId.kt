/*
 * Provides the layout for the channel room swipe tip and adjusts it after inflation. On Android 10
 * and later, in night mode, the slip line view is excluded from the system's forced dark
 * recoloring.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.res.Configuration
import android.os.Build
import android.view.View
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId

/**
 * <p>Description:Swipe Tip View布局修改
 *
 */
@SpdtActual(HEYTAP::class)
class OPSwipeTipResId:SpdtSwipeTipResId {
    override fun getResId(): Int {
        return R.layout.op_layout_channel_room_swipe_tip
    }

    override fun initView(view: View) {
        // The ?.let skips all work when the layout has no iv_slip_line. The SDK check is needed
        // because isForceDarkAllowed only exists from Android 10 (Q).
        view.findViewById<View>(R.id.iv_slip_line)?.let { slipLine ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 深色模式下禁止系统对该View强制反色
                val context = slipLine.context
                val isDark = if (context != null) {
                    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } else {
                    false
                }
                // The flag is only ever set to false; in light mode it is left as it was rather
                // than reset to true.
                if (isDark) {
                    slipLine.isForceDarkAllowed = false
                }
            }
        }
    }
}
