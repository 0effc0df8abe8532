/*
 * Resolves SpdtExtensibleConfig for the running flavor: HEYTAP and ANCHORHEYTAP both receive a new
 * OPExtensibleConfig, and any other flavor gets null. The SpdtIndex annotation names the abstract
 * type this factory serves.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPExtensibleConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig

@SpdtIndex(
        clsName = "com.yy.mobile.ui.vacancy.SpdtExtensibleConfig"
)
class Heytap1118827980SpdtFactory : SpdtExpectToActualFactory<SpdtExtensibleConfig?> {
    override fun create(): SpdtExtensibleConfig? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPExtensibleConfig()

            ANCHORHEYTAP::class -> return OPExtensibleConfig()

            else -> return null
        }
    }
}
