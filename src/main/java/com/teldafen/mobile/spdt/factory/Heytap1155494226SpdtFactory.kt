/*
 * Picks the AppIdConfig.AppIds implementation by flavor class: HEYTAP maps to OPAppConfig,
 * ANCHORHEYTAP maps to AnchorOPAppConfig, and other flavors map to null. Each call builds a fresh
 * instance.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.AnchorOPAppConfig
import com.teldafen.mobile.heytap.spdt.OPAppConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.uniondif.AppIdConfig

@SpdtIndex(
        clsName = "com.yy.mobile.uniondif.AppIdConfig.AppIds"
)
class Heytap1155494226SpdtFactory : SpdtExpectToActualFactory<AppIdConfig.AppIds?> {
    override fun create(): AppIdConfig.AppIds? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPAppConfig()

            ANCHORHEYTAP::class -> return AnchorOPAppConfig()

            else -> return null
        }
    }
}
