/*
 * Resolves SpdtComponentController by matching the runtime class of Spdt.currentFlavor(): only
 * HEYTAP gets a new OPComponentController, while ANCHORHEYTAP and every other flavor get null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPComponentController
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController

@SpdtIndex(
        clsName = "com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController"
)
class Heytap1054721108SpdtFactory : SpdtExpectToActualFactory<SpdtComponentController?> {
    override fun create(): SpdtComponentController? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPComponentController()

            else -> return null
        }
    }
}
