/*
 * Routes close requests and draw-state events from RxBus to TurntableComponent:
 * TurntableComponentClose goes to onCloseComponent, and TurntableComponentState goes to
 * onTurntableComponentState. bindEvent subscribes to both only on the first false-to-true flip of
 * invoke. Each event matches at most one type check, and nothing is delivered while invoke is
 * false.
 */
package com.teldafen.mobile.heytap.turntable

import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentClose
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `TurntableComponent$$EventBinder` : EventProxy<TurntableComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is TurntableComponentClose) {
                target.onCloseComponent(event)
            }
            if (event is TurntableComponentState) {
                target.onTurntableComponentState(event)
            }
        }
    }

    override fun bindEvent(target: TurntableComponent) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentClose::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentState::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
