/*
 * Switches a text view between bold and normal weight and keeps its typeface family.
 */
package com.teldafen.mobile.heytap.utils

import android.graphics.Typeface
import android.widget.TextView

object OPFontUtil {
    /**
     * Bold or normal weight on the text view's current typeface; null is ignored.
     */
    @JvmStatic
    fun setFont(textView: TextView?, bold: Boolean) {
        textView ?: return
        // The style is derived from the current family, not from the default font.
        textView.typeface = Typeface.create(textView.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
