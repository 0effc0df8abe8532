/*
 * Dispatches four RxBus event types to TurntableCoreImpl: bead creation, channel join, received
 * protocols and channel leave, each to its matching handler. All four subscriptions are made
 * together on the first bind, when invoke flips from false to true, and are kept in
 * mSniperDisposableList. While invoke is false, every event is ignored.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

class `TurntableCoreImpl$$EventBinder` : EventProxy<TurntableCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is TurntableBeadIsCreated) {
                target.onTurntableBeadIsCreated(event)
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            // Every received protocol reaches onReceive, which picks out the turntable broadcast
            // itself.
            if (event is IEntClient_onReceive_EventArgs) {
                target.onReceive(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel(event)
            }
        }
    }

    override fun bindEvent(target: TurntableCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableBeadIsCreated::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // The leave subscription is the only one registered with an extra flag; its handler is
            // the one marked @BusEvent(sync = true).
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
