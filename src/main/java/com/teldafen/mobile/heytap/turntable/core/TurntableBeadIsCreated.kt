package com.teldafen.mobile.heytap.turntable.core

/**
 * Posted by the turntable bead once it is created, so the core can tell it the entry state.
 */
data class TurntableBeadIsCreated(val isCreated: Boolean)
