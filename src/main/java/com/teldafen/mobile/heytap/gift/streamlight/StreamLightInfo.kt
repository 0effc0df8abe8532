package com.teldafen.mobile.heytap.gift.streamlight

import com.yymobile.core.gift.GiftContainer.GiftFlashLevel
import com.yymobile.core.gift.GiftContainer.GiftItem

/**
 * An entry with isEndAnimator true starts no animation; it frees the gift its slot showed. A null
 * info starts no animation.
 */
data class StreamLightInfo(val isEndAnimator: Boolean, val slot: Int, val priority: GiftFlashLevel, val info: GiftItem?)
