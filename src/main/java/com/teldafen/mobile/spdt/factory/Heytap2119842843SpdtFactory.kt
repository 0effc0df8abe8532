/*
 * Resolves SpdtSlipChannel for the running flavor, handing back an OPSlipChannelConfig when the
 * flavor object is exactly of class HEYTAP and null in every other case.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSlipChannelConfig
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yymobile.core.slipchannel.SpdtSlipChannel

/**
 * 滑动频道
 */
@SpdtIndex(clsName = "com.yymobile.core.slipchannel.SpdtSlipChannel")
class Heytap2119842843SpdtFactory : SpdtExpectToActualFactory<SpdtSlipChannel> {
    override fun create(): SpdtSlipChannel? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPSlipChannelConfig()
            else -> {
            }
        }
        // Any flavor not matched above, including a HEYTAP subclass, ends here.
        return null
    }
}
