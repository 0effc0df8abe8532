/*
 * Provides the swipe-tip resource holder: the HEYTAP flavor gets a new OPSwipeTipResId, and any
 * other flavor gets null. The SpdtIndex clsName ties this factory to SpdtSwipeTipResId.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPSwipeTipResId
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.ylink.SpdtSwipeTipResId

@SpdtIndex(
        clsName = "com.yy.mobile.ui.ylink.SpdtSwipeTipResId"
)
class Heytap1409603523SpdtFactory : SpdtExpectToActualFactory<SpdtSwipeTipResId?> {
    override fun create(): SpdtSwipeTipResId? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPSwipeTipResId()

            else -> return null
        }
    }
}
