/*
 * Supplies HeyTapWebViewFragment as the SpdtWebViewFragment implementation only when the current
 * flavor class is HEYTAP; each create call builds a new fragment, and other flavors get null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.HeyTapWebViewFragment
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment

@SpdtIndex(
        clsName = "com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment"
)
class Heytap1519235242SpdtFactory : SpdtExpectToActualFactory<SpdtWebViewFragment?> {
    override fun create(): SpdtWebViewFragment? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return HeyTapWebViewFragment()

            else -> return null
        }
    }
}
