/*
 * Declares log encryption and logcat output as enabled, with both methods returning true
 * unconditionally.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.util.log.SpdtLogInit

@SpdtActual(HEYTAP::class)
class OPLogInit : SpdtLogInit {
    override fun needEncryption(): Boolean {
        return true
    }

    override fun enableLogcat(): Boolean {
        return true
    }
}
