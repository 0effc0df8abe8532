/*
 * Returns a new OPChatTips as the SpdtChatTips implementation when the current flavor's class is
 * HEYTAP, and null for any other flavor, so callers need a fallback.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPChatTips
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips

@SpdtIndex(
        clsName = "com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips"
)
class Heytap1302401667SpdtFactory : SpdtExpectToActualFactory<SpdtChatTips?> {
    override fun create(): SpdtChatTips? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPChatTips()

            else -> return null
        }
    }
}
