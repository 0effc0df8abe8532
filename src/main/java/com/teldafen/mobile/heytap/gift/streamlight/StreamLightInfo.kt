package com.teldafen.mobile.heytap.gift.streamlight

import com.yymobile.core.gift.GiftContainer.GiftFlashLevel
import com.yymobile.core.gift.GiftContainer.GiftItem

/**
 * Observers skip entries with isEndAnimator true; a null info starts no animation.
 */
data class StreamLightInfo(val isEndAnimator: Boolean, val slot: Int, val priotiry: GiftFlashLevel, val info: GiftItem?)
