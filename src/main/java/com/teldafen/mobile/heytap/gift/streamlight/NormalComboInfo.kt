/*
 * A mutable pairing of a gift type and a count, with data-class equality and copy.
 */
package com.teldafen.mobile.heytap.gift.streamlight

data class NormalComboInfo(
    var type: Int,
    var num: Int
)
