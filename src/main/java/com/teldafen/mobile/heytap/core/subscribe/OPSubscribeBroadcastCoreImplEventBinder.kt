/*
 * Routes bus events to OPSubscribeBroadcastCoreImpl. bindEvent registers both RxBus event types
 * with the shared consumer, and projectEventConsume dispatches each event by type to onReceive or
 * leaveCurrentChannel.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

public class `OPSubscribeBroadcastCoreImpl$$EventBinder` : EventProxy<OPSubscribeBroadcastCoreImpl>() {

	override fun projectEventConsume(event: Any?) {
		// Events are dropped while the invoke flag is false.
		if (invoke.get()) {
			if (event is IEntClient_onReceive_EventArgs) {
				target.onReceive(event)
			}
			if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
				target.leaveCurrentChannel(event)
			}
		}
	}

	public override fun bindEvent(target: OPSubscribeBroadcastCoreImpl) {
		// Only the call that switches invoke from false to true registers, so repeated bindEvent
		// calls add no duplicate subscriptions.
		if (invoke.compareAndSet(false, true)) {
			this.target = target
			mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true)
					.subscribe(mProjectConsumer))
			mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true)
					.subscribe(mProjectConsumer))
		}
	}
}
