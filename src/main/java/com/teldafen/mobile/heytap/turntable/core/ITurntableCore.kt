/*
 * Read access to the turntable entry state kept by TurntableCoreImpl.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.yymobile.core.IBaseCore

interface ITurntableCore : IBaseCore {
    /**
     * The entry icon address; empty while the turntable entry is closed.
     */
    fun getTurntableEnterIconUrl(): String
}
