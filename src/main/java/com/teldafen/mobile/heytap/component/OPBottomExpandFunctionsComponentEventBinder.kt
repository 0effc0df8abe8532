/*
 * Connects RxBus to OPBottomExpandFunctionsComponent: bindEvent subscribes once to the show event
 * and stores the component, and projectEventConsume forwards each matching event to it while
 * bound.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

/**
 *  文 件 名: OPBottomExpandFunctionsComponentEventBinder.kt
 *  功能描述: 底部更多.
 */
class OPBottomExpandFunctionsComponentEventBinder : EventProxy<OPBottomExpandFunctionsComponent>() {

    override fun bindEvent(target: OPBottomExpandFunctionsComponent?) {
        // compareAndSet lets only the first bindEvent register; later calls keep the original
        // target and add no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(OP_OnShowBottomExpandFunctionsComponent_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any) {
        if (invoke.get()) {
            if (event is OP_OnShowBottomExpandFunctionsComponent_EventArgs) {
                this.target.onShowBottomExpandFunctionsComponent(event)
            }
        }
    }
}
