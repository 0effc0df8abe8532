/*
 * Routes turntable events from RxBus to TurntableBead: TurntableEnterStateEvent goes to
 * onTurntableEnterIconChange, and TurntableComponentOpen goes to onOpenTurntableComponent. Both
 * subscriptions are made once, when invoke first flips to true, and share mProjectConsumer. That
 * consumer dispatches by event type and drops everything while invoke is false.
 */
package com.teldafen.mobile.heytap.turntable

import com.teldafen.mobile.heytap.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.heytap.turntable.core.TurntableEnterStateEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `TurntableBead$$EventBinder` : EventProxy<TurntableBead>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is TurntableEnterStateEvent) {
                target.onTurntableEnterIconChange(event)
            }
            if (event is TurntableComponentOpen) {
                target.onOpenTurntableComponent(event)
            }
        }
    }

    override fun bindEvent(target: TurntableBead) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableEnterStateEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentOpen::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
