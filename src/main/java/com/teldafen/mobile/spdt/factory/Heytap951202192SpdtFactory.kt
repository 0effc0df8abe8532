/*
 * Pairs the HEYTAP flavor with OPEncourageGiftView as the SpdtEncourageGiftView implementation;
 * the annotation names that type by its full class name, matching the factory's type argument.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPEncourageGiftView
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView

/**
 * 鼓舞礼物视图逻辑
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView")
class Heytap951202192SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGiftView> {
    override fun create(): SpdtEncourageGiftView? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPEncourageGiftView()
            else -> {
            }
        }
        // Non-HEYTAP flavors get null rather than a default view.
        return null
    }
}
