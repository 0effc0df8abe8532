/*
 * Connects the component to RxBus. bindEvent subscribes one shared consumer to five event types,
 * and projectEventConsume routes each event to the handler for its type. The invoke flag gates
 * both steps: binding only happens when the flag goes from false to true, and events are only
 * delivered while it is true.
 */
package com.teldafen.mobile.heytap.component

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs

class `OPInteractiveExpandComponent$$EventBinder` : EventProxy<OPInteractiveExpandComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while invoke is false are dropped.
        if (this.invoke.get()) {
            // Each check is independent, and an event that matches none of the five types is
            // ignored.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                this.target.onJoinChannelSuccess(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                this.target.onLeaveChannel(event)
            }
            if (event is ITouchClearScreen_EventArgs) {
                this.target.onClearScreen(event)
            }
            if (event is IGiftUIListener_onGiftUIShow_EventArgs) {
                this.target.onGiftUIShow(event)
            }
            if (event is IGiftUIListener_onGiftUIHide_EventArgs) {
                this.target.onGiftUIHide(event)
            }
        }
    }

    override fun bindEvent(target: OPInteractiveExpandComponent) {
        // A second call while already bound subscribes nothing, so no handler receives an event
        // twice.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            // All five subscriptions share mProjectConsumer and are kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true).subscribe(this.mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true).subscribe(this.mProjectConsumer));
        }
    }
}
