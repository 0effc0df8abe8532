/*
 * Provides a DefaultTouchComponent as the SpdtTouchComponent for every flavor, so create() never
 * returns null despite its nullable type.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.DefaultTouchComponent
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.spdt.SpdtTouchComponent

/**
 * 默认触摸操作
 */
@SpdtIndex(clsName = "com.yy.spdt.SpdtTouchComponent")
class Heytap2057360053SpdtFactory : SpdtExpectToActualFactory<SpdtTouchComponent> {
    override fun create(): SpdtTouchComponent? {
        // This else-only when still calls Spdt.currentFlavor() but ignores its value.
        when (Spdt.currentFlavor()::class) {
            else -> return DefaultTouchComponent()
        }
    }
}
