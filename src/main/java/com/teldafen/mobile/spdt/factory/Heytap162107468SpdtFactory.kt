/*
 * Supplies the SpdtChannelHeart implementation for the current flavor: create() returns an
 * OPChannelHeart only when the flavor object's runtime class is exactly HEYTAP, and null
 * otherwise.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPChannelHeart
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yymobile.core.pcu.SpdtChannelHeart

/**
 * 通道心跳
 */
@SpdtIndex(clsName = "com.yymobile.core.pcu.SpdtChannelHeart")
class Heytap162107468SpdtFactory : SpdtExpectToActualFactory<SpdtChannelHeart> {
    override fun create(): SpdtChannelHeart? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPChannelHeart()
            else -> {
            }
        }
        // Every flavor other than HEYTAP reaches this line, so callers must handle a null result.
        return null
    }
}
