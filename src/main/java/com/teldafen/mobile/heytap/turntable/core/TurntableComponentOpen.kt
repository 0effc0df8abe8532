package com.teldafen.mobile.heytap.turntable.core

/**
 * Asks the turntable bead to open the turntable dialog when isOpen is true.
 */
data class TurntableComponentOpen(val isOpen: Boolean)
