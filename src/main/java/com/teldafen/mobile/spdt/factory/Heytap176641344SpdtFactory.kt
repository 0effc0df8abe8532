/*
 * Builds the SpdtTreasureChestUrl instance for the running flavor, choosing the implementation by
 * comparing the flavor's class; the annotation records that type's full name.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPTreasureChestUrl
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl

/**
 * 宝箱H5链接
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl")
class Heytap176641344SpdtFactory : SpdtExpectToActualFactory<SpdtTreasureChestUrl> {
    override fun create(): SpdtTreasureChestUrl? {
        // Matching is on the exact KClass, so a subclass of HEYTAP would fall into the empty
        // branch.
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPTreasureChestUrl()
            else -> {
            }
        }
        return null
    }
}
