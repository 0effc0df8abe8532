/*
 * Connects OPPublicChatBroadcastCoreImpl to the RxBus. One subscription to
 * IEntClient_onReceive_EventArgs forwards each event to the target's onReceive while the bound
 * flag is set.
 */
package com.teldafen.mobile.heytap.publicchat.broadcast

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class OPPublicChatBroadcastCoreImplEventBinder : EventProxy<OPPublicChatBroadcastCoreImpl>() {
    override fun bindEvent(target: OPPublicChatBroadcastCoreImpl) {
        // Only the first bind subscribes and sets the target. Later calls return without changes.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(busEventArgs: Any?) {
        if (invoke.get()) {
            if (busEventArgs is IEntClient_onReceive_EventArgs) {
                target.onReceive(busEventArgs)
            }
        }
    }
}
