/*
 * Routes bus events to HeyTapStreamLightViewModel. bindEvent subscribes to five event types on the
 * default RxBus through the project consumer. It also subscribes to two combo gift types on the
 * plugin bus named plugin_pluginunionlive through the plugin consumer, and keeps every
 * subscription in the disposable list. Each consumer checks the event's type and calls the
 * matching handler on the target, but only while the invoke flag is set.
 */
package com.teldafen.mobile.heytap.gift.streamlight.vm

import com.duowan.mobile.entlive.events.IGiftClient_onSendComboGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendNewComboGift_EventArgs
import com.teldafen.mobile.heytap.gift.streamlight.NormalComboInfo
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs

class `HeyTapStreamLightViewModel$$EventBinder` : EventProxy<HeyTapStreamLightViewModel>() {
    override fun bindEvent(target: HeyTapStreamLightViewModel) {
        // compareAndSet lets only the first call on this binder set target and register
        // subscriptions; later calls do nothing, so no event type is subscribed twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            (mSniperDisposableList).add(RxBus.getDefault().register<IChatEmotionClient_onChatInputSwitch_EventArgs>(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            (mSniperDisposableList).add(RxBus.getDefault().register<IChannelLinkClient_onJoinChannelSuccess_EventArgs>(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            (mSniperDisposableList).add(RxBus.getDefault().register<IChannelLinkClient_leaveCurrentChannel_EventArgs>(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true)
                .subscribe(mProjectConsumer))
            (mSniperDisposableList).add(RxBus.getDefault().register<NormalComboInfo>(NormalComboInfo::class.java, true, true)
                .subscribe(mProjectConsumer))
            (mSniperDisposableList).add(RxBus.getDefault().register<IGiftUIListener_onHideImmediately_EventArgs>(IGiftUIListener_onHideImmediately_EventArgs::class.java, true, true)
                .subscribe(mProjectConsumer))
            // The plugin bus is looked up by name. When it is absent or is not an RxBus, the combo
            // gift subscriptions are skipped and onSendComboGift and onSendNewComboGift on the
            // target are never reached.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
                (mSniperDisposableList).add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register<IGiftClient_onSendComboGift_EventArgs>(IGiftClient_onSendComboGift_EventArgs::class.java, true, true)
                    .subscribe(mPluginConsumer))
            }
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
                (mSniperDisposableList).add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register<IGiftClient_onSendNewComboGift_EventArgs>(IGiftClient_onSendNewComboGift_EventArgs::class.java, true, true)
                    .subscribe(mPluginConsumer))
            }
        }
    }

    /**
     * Each type test is independent, and an event that matches none of them is dropped; with
     * invoke cleared, every event is dropped before reaching the target.
     */
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch(event)
            }
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel(event)
            }
            if (event is NormalComboInfo) {
                target.onNormalComboInfo(event)
            }
            if (event is IGiftUIListener_onHideImmediately_EventArgs) {
                target.onHideImmediately(event)
            }
        }
    }

    /**
     * Receives only events from the two plugin bus subscriptions, under the same invoke check as
     * projectEventConsume.
     */
    override fun pluginEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IGiftClient_onSendComboGift_EventArgs) {
                target.onSendComboGift(event)
            }
            if (event is IGiftClient_onSendNewComboGift_EventArgs) {
                target.onSendNewComboGift(event)
            }
        }
    }
}
