/*
 * Routes RxBus channel-update and channel-leave events to a HeyTapRichTopAccess. bindEvent stores
 * the target and subscribes mProjectConsumer to both event types. projectEventConsume forwards
 * each event to the matching handler, by type, only while invoke is true.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `HeyTapRichTopAccess$$EventBinder` : EventProxy<HeyTapRichTopAccess>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target.onUpdateCurrentChannelInfo(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
        }
    }

    override fun bindEvent(target: HeyTapRichTopAccess) {
        // Binding happens only on the false-to-true switch; a second call while bound changes
        // neither the target nor the subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer));
        }
    }
}
