package com.teldafen.mobile.heytap.turntable.core

/**
 * Asks the turntable dialog to close when isClose is true.
 */
data class TurntbaleComponentClose(val isClose: Boolean)
