/*
 * Supplies the SpdtLogInit implementation: create() returns an OPLogInit under the HEYTAP flavor
 * and null under any other flavor.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPLogInit
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.util.log.SpdtLogInit

@SpdtIndex(clsName = "com.yy.mobile.util.log.SpdtLogInit")
class Heytap402016676SpdtFactory : SpdtExpectToActualFactory<SpdtLogInit> {
    override fun create(): SpdtLogInit? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPLogInit()
            else -> {
            }
        }
        // Callers receive null here and must handle a missing implementation.
        return null
    }
}
