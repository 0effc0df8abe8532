package com.teldafen.mobile.heytap.turntable.core

/**
 * Whether the turntable entry icon is shown.
 */
data class TurntableEnterStateEvent(val enterIconIsOpen: Boolean)
