package com.teldafen.mobile.heytap.turntable.core

/**
 * Asks the turntable dialog to close when isClose is true.
 */
data class TurntableComponentClose(val isClose: Boolean)
