/*
 * Supplies the treasure-chest core for the HEYTAP flavor as a new OPTreasureChestCore on each
 * create call; every other flavor, matched by the runtime class of Spdt.currentFlavor(), receives
 * null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPTreasureChestCore
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestCore

@SpdtIndex(
        clsName = "com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestCore"
)
class Heytap1180375534SpdtFactory : SpdtExpectToActualFactory<SpdtTreasureChestCore?> {
    override fun create(): SpdtTreasureChestCore? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPTreasureChestCore()

            else -> return null
        }
    }
}
