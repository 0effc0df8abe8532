/*
 * Connects an OPOnlineAudienceComponent to four bus event types. bindEvent stores the target and
 * subscribes once to each type, keeping the subscriptions in mSniperDisposableList.
 * projectEventConsume receives events from those subscriptions and passes each one, by its type,
 * to the matching handler on the target. The target is set only in bindEvent, so binding must come
 * before any event is handled.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class `OPOnlineAudienceComponent$$EventBinder` : EventProxy<OPOnlineAudienceComponent>() {
    override fun bindEvent(target: OPOnlineAudienceComponent) {
        // compareAndSet lets only the first of repeated bindEvent calls subscribe, so the same
        // event is never delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClient_onSendPaidGift_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISlipChannel_onSlipStart_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // While the invoke flag is false, incoming events are dropped without reaching the target.
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                this.target.onUpdateCurrentChannelInfo(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                this.target.onLeaveCurrentChannel(event)
            }
            if (event is IGiftClient_onSendPaidGift_EventArgs) {
                this.target.onSendPaidGift(event)
            }
            if (event is ISlipChannel_onSlipStart_EventArgs) {
                this.target.onSlipStart(event)
            }
        }
    }
}
