/*
 * Forwards bus events to an OPAudienceViewingRoom. bindEvent stores the target and subscribes the
 * shared mProjectConsumer to six event types on the default RxBus, keeping each subscription in
 * mSniperDisposableList. projectEventConsume then sends each delivered event, by its runtime type,
 * to the matching handler on the target. The invoke flag gates both steps: binding happens only
 * when the flag goes from false to true, and events are forwarded only while it is set.
 */
package com.teldafen.mobile.heytap.template.audience

import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

open class `OPAudienceViewingRoom$$EventBinder` : EventProxy<OPAudienceViewingRoom>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the flag is false are dropped, so no handler runs before a
        // target is bound.
        if (invoke.get()) {
            // These are independent ifs rather than else-ifs, so each event is tested against
            // every listed type in turn.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                target.updateCurrentChannelInfo(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
            if (event is ITouchComponentClient_onSwipeVertical_EventArgs) {
                target.onSwipeVertical(event)
            }
            if (event is ISlipChannel_onSlipStart_EventArgs) {
                target.onSwipeStart(event)
            }
            // The fragment-close object is itself the event here, not an EventArgs wrapper.
            if (event is CloseWeekStarFragment) {
                target.onCloseWeekStarFragment(event)
            }
        }
    }

    override fun bindEvent(target: OPAudienceViewingRoom) {
        // A repeated call while the flag is already set does nothing, so subscriptions are never
        // added twice and the first target is kept.
        if (invoke.compareAndSet(false, true)) {
            // The target is assigned before any subscription is made, so it is in place before any
            // event can be forwarded.
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ISlipChannel_onSlipStart_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(CloseWeekStarFragment::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
