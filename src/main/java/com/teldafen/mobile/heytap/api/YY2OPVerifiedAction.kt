/*
 * Opened from any Context, and the extras bundle may be null.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context
import android.os.Bundle

/**
 * Implemented by the HeyTap app: its real-name verification screen.
 */
interface YY2OPVerifiedAction {
    fun showVerifiedActivity(context: Context, extras: Bundle?)
}
