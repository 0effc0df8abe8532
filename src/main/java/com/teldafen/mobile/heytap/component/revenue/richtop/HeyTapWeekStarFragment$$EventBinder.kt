/*
 * Bridges CloseWeekStarFragment events from RxBus to a HeyTapWeekStarFragment: bindEvent
 * subscribes once, and projectEventConsume forwards matching events while the binder is active.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `HeyTapWeekStarFragment$$EventBinder` : EventProxy<HeyTapWeekStarFragment>() {
   
    override fun bindEvent(target: HeyTapWeekStarFragment) {
        // compareAndSet means a repeated bindEvent call adds no second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(CloseWeekStarFragment::class.java,true).subscribe(mProjectConsumer))
        }
    }
   
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is CloseWeekStarFragment) {
                target.onCloseWeekStarFragment(event)
            }
        }
    }
}
