/*
 * Resolves the SpdtChatNotice implementation for the current build flavor: HEYTAP gets an
 * OPChatNotice, ANCHORHEYTAP gets an OPAnchorChatNotice, and any other flavor gets null, so
 * callers must handle a missing implementation. Each call creates a new instance.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.publicchat.OPAnchorChatNotice
import com.teldafen.mobile.heytap.publicchat.OPChatNotice
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice

@SpdtIndex(
        clsName = "com.yy.mobile.ui.publicchat.model.SpdtChatNotice"
)
class Heytap1025685664SpdtFactory : SpdtExpectToActualFactory<SpdtChatNotice?> {
    override fun create(): SpdtChatNotice? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPChatNotice()

            ANCHORHEYTAP::class -> return OPAnchorChatNotice()

            else -> return null
        }
    }
}
