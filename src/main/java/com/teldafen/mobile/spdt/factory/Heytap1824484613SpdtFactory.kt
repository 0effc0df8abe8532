/*
 * Maps two flavors to the same SpdtHiidoInitOption implementation: HEYTAP and ANCHORHEYTAP both
 * get a new OPHiidoInitOption from create(), while every other flavor gets null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPHiidoInitOption
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.hiido.SpdtHiidoInitOption

@SpdtIndex(clsName = "com.yy.mobile.hiido.SpdtHiidoInitOption")
class Heytap1824484613SpdtFactory : SpdtExpectToActualFactory<SpdtHiidoInitOption> {
    override fun create(): SpdtHiidoInitOption? {
        // The two branches return the same type, so their order does not affect the result.
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPHiidoInitOption()
            ANCHORHEYTAP::class -> return OPHiidoInitOption()
            else -> {
            }
        }
        return null
    }
}
