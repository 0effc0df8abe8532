/*
 * Provides the touch component by creating an OPTouchComponent and casting it to TouchComponent, a
 * cast that throws if the instance is not one.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.component.OPTouchComponent
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.touch.TouchComponent
import com.yy.spdt.SpdtTouchComponent

/**
 * Touch事件
 */
@SpdtActual
class DefaultTouchComponent : SpdtTouchComponent {
    override fun getTouchComponent(): TouchComponent {
        return OPTouchComponent.newInstance() as TouchComponent
    }
}
