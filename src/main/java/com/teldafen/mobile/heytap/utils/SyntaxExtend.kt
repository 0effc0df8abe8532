/*
 * Turns off forced dark rendering on a view, only on API 29 or later and only while the view's
 * configuration is in night mode.
 */
package com.teldafen.mobile.heytap.utils

import android.content.res.Configuration
import android.os.Build
import android.view.View
import com.yy.mobile.util.SyntaxExtend

@SyntaxExtend
fun View?.disableDark() {
    this ?: return
    if (Build.VERSION.SDK_INT >= 29) {
        // A view without a context counts as not dark.
        val isDark = this.context?.let {
            (it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        } ?: false
        if (isDark) {
            this.setForceDarkAllowed(false)
        }
    }
}
