/*
 * Provides a shared click listener that ignores every click it receives.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View

internal object OPPersonalCardComponentNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
