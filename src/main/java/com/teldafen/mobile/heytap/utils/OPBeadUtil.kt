/*
 * Sizes a bead's view to a fixed square in pixels.
 */
package com.teldafen.mobile.heytap.utils

import android.view.View
import android.view.ViewGroup
import com.yy.mobile.util.DimenConverter

object OPBeadUtil {
    /** Edge of a bead's icon in the icon bar, in dp. */
    private const val BEAD_SIZE_DP = 36f

    /**
     * Makes the bead's view a square of the bead size; null is ignored.
     */
    @JvmStatic
    fun setSize(view: View?) {
        view ?: return
        // Converts dp to pixels for this screen, e.g. 36 dp at density 3 gives 108 px.
        val size = DimenConverter.dip2px(view.context, BEAD_SIZE_DP)
        // Existing params are reused, so a parent-specific type keeps its other fields.
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(size, size)
        lp.width = size
        lp.height = size
        view.layoutParams = lp
    }
}
