/*
 * Routes third-party profile update events from RxBus to OPProfileImpl. bindEvent registers a
 * single subscription feeding mProjectConsumer, and projectEventConsume forwards matching events
 * to the target while invoke is true.
 */
package com.teldafen.mobile.heytap.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IProfileClient_onUpdateProfileByThirdParty_EventArgs

class OPProfileImplEventBinder : EventProxy<OPProfileImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Events are dropped while invoke is false, and any other event type reaching the consumer
        // is ignored.
        if (invoke.get() && event is IProfileClient_onUpdateProfileByThirdParty_EventArgs) {
            target.onUpdateProfileByThirdParty(event)
        }
    }

    override fun bindEvent(target: OPProfileImpl) {
        // compareAndSet lets only the first bindEvent call register the subscription until invoke
        // goes back to false.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IProfileClient_onUpdateProfileByThirdParty_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
