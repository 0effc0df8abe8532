/*
 * Selects the SpdtReplayContainer for the current flavor; only HEYTAP yields an implementation,
 * OPReplayContainerConfig.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPReplayContainerConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer

/**
 * 直播回放组件
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.mobilelive.SpdtReplayContainer")
class Heytap1902634460SpdtFactory : SpdtExpectToActualFactory<SpdtReplayContainer> {
    override fun create(): SpdtReplayContainer? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPReplayContainerConfig()
            else -> {
            }
        }
        // The empty else branch falls through to here, so a caller must treat null as the case
        // where this flavor has no implementation.
        return null
    }
}
