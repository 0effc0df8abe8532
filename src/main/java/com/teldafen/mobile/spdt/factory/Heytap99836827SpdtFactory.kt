/*
 * Chooses the SpdtVersion implementation from the current flavor: create() gives a new OPVersion
 * for HEYTAP and null for everything else.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPVersion
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yymobile.core.ent.protos.SpdtVersion

@SpdtIndex(clsName = "com.yymobile.core.ent.protos.SpdtVersion")
class Heytap99836827SpdtFactory : SpdtExpectToActualFactory<SpdtVersion> {
    override fun create(): SpdtVersion? {
        when (Spdt.currentFlavor()::class) {
            // OPVersion is returned as SpdtVersion, so it must implement that type.
            HEYTAP::class -> return OPVersion()
            else -> {
            }
        }
        return null
    }
}
