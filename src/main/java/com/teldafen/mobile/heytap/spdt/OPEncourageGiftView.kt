/*
 * Builds the first-gift view for the encourage-gift feature and reports a fixed bottom margin.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.teldafen.mobile.heytap.component.OPEncourageFirstGiftView
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView

/**
 * <p>Description: 鼓励礼物
 *
 */
@SpdtActual(HEYTAP::class)
class OPEncourageGiftView : SpdtEncourageGiftView {
    override fun getFirstGiftView(context: Context): View {
        return OPEncourageFirstGiftView(context).apply {
            // Full-width, wrap-content params pinned to the parent's bottom-left corner; these
            // rules only apply when the view's parent is a RelativeLayout.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }

    /**
     * A fixed float that is returned as is, with no pixel conversion here.
     */
    override fun getBottomMargin(): Float = 17f
}
