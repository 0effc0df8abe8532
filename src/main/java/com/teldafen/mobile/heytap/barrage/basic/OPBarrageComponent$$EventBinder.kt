/*
 * Connects an OPBarrageComponent to the RxBus stream of HeyTap_DanMu_EventArgs: bindEvent stores
 * the target and subscribes, and projectEventConsume hands each matching event to the target's
 * addBarrageNotify while the binder is bound.
 */
package com.teldafen.mobile.heytap.barrage.basic

import com.teldafen.mobile.heytap.privilege.events.HeyTap_DanMu_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

open class `OPBarrageComponent$$EventBinder` :EventProxy<OPBarrageComponent>() {
    override fun bindEvent(target: OPBarrageComponent?) {
        // compareAndSet lets only the first bind subscribe, so repeat calls add no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(HeyTap_DanMu_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))

        }
    }
    override fun  projectEventConsume(event:Any?) {
        if (invoke.get()) {
            if (event is HeyTap_DanMu_EventArgs) {
                target.addBarrageNotify(event)
            }

        }
    }
}
