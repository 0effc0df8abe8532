/*
 * Routes channel, touch and broadcast events to one HeyTapBroadcastController. bindEvent
 * subscribes two events on the default RxBus through mProjectConsumer, and these arrive in
 * projectEventConsume. It subscribes three more on the plugin bus through mPluginConsumer, and
 * these arrive in pluginEventConsume. Both consume methods check the shared invoke flag and then
 * pick the handler by event type. Binding happens only once.
 */
package com.teldafen.mobile.heytap.gift.broadcast

import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs
import com.duowan.mobile.entlive.events.IMessageQueueClient_onBroadCastNotify_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `HeyTapBroadcastController$$EventBinder` : EventProxy<HeyTapBroadcastController>() {

    override fun projectEventConsume(event: Any?) {
        // Events that come before bindEvent are dropped, because the target is not set until then.
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is ITouchComponentClient_onSwipeVertical_EventArgs) {
                target.onSwipeVertical(event)
            }
        }
    }

    override fun pluginEventConsume(event: Any?) {
        // The same gate applies to plugin events; each event goes only to the handler that matches
        // its type.
        if (invoke.get()) {
            if (event is IMessageQueueClient_onBroadCastNotify_EventArgs) {
                target.onBroadCastNotify(event)
            }
            if (event is IGiftClient_onComboAllChannelNotify_EventArgs) {
                target.onComboAllChannelNotify(event)
            }
            if (event is IWeekStarClient_onWeekStarBrocastNotify_EventArgs) {
                target.onWeekStarBrocastNotify(event)
            }
        }
    }

    override fun bindEvent(target: HeyTapBroadcastController?) {
        // compareAndSet lets only the first call store the target and register; later calls do
        // nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // The default-bus events are always subscribed, whether or not the plugin bus exists.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchComponentClient_onSwipeVertical_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            // Plugin-bus events are subscribed only when that bus exists and is an RxBus.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && (EventApi.getPluginBus("plugin_pluginunionlive") is RxBus)) {
                val bus = EventApi.getPluginBus("plugin_pluginunionlive") as RxBus
                // All five Disposables are collected in mSniperDisposableList, next to those of
                // the default bus.
                mSniperDisposableList.add(bus.register(IMessageQueueClient_onBroadCastNotify_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
                mSniperDisposableList.add(bus.register(IGiftClient_onComboAllChannelNotify_EventArgs::class.java, true).subscribe(mPluginConsumer))
                mSniperDisposableList.add(bus.register(IWeekStarClient_onWeekStarBrocastNotify_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
            }
        }
    }
}
