// Stand-in for the host's Spdt expect point of the treasure chest's pages: the two addresses the chest loads (Kotlin, as the flavour overrides them as properties).
package com.yy.mobile.ui.treasurechest.spdt

interface SpdtTreasureChestUrl {
    val treasureChestInitUrl: String
    val treasureChestPreInitUrl: String
}
