package com.teldafen.mobile.heytap.turntable.core

/**
 * Tells the turntable dialog whether a draw is running.
 */
data class TurntableComponentState(val isRunningTurntable: Boolean)
