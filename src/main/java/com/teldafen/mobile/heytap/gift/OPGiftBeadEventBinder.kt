/*
 * Forwards OpentGiftComponent bus events to OPGiftBead.onOpenGiftComponent, ignoring events while
 * not bound.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.OpentGiftComponent

class `OPGiftBead$$EventBinder` : EventProxy<OPGiftBead>() {

    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
        when (event) {
            is OpentGiftComponent -> target.onOpenGiftComponent(event)
        }
    }

    override fun bindEvent(target: OPGiftBead) {
        // Only the first bind registers the subscription; repeated binds return early.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(OpentGiftComponent::class.java, true)
                .subscribe(mProjectConsumer))
    }
}
