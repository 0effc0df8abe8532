/*
 * Routes bus events to the matching OPProgramInfoComponent handlers. bindEvent stores the target
 * and subscribes four event types on the default RxBus to the project consumer. It subscribes
 * three gift and combo types on the "plugin_pluginunionlive" bus to the plugin consumer. Incoming
 * events are then dispatched by type in projectEventConsume and pluginEventConsume. The invoke
 * flag gates both binding and delivery.
 */
package com.teldafen.mobile.heytap.component

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboStart_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs

class `OPProgramInfoComponent$$EventBinder` : EventProxy<OPProgramInfoComponent>() {

    override fun bindEvent(target: OPProgramInfoComponent) {
        // A second bind while already bound returns here, so subscriptions are never doubled.
        if (!invoke.compareAndSet(false, true)) {
            return
        }
        this.target = target
        // For RxBus
        mSniperDisposableList.add(RxBus.getDefault().register(FansClubOpenDialogEvent::class.java, true).subscribe(mProjectConsumer))

        mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
        mSniperDisposableList.add(RxBus.getDefault().register(IGiftUIListener_onGiftUIHide_EventArgs::class.java, true).subscribe(mProjectConsumer))

        // For PluginBus
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftComboClient_onComboStart_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftComboClient_onComboFinish_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
        }
        if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") is RxBus) {
            mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftClient_onSendFreeGift_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
        }
    }


    /** project Event */
    override fun projectEventConsume(event: Any) {
        // Events arriving while unbound are dropped.
        if (!invoke.get()) {
            return
        }
        // Each type is checked separately and passed to its handler on the target.
        if (event is FansClubOpenDialogEvent) {
            target.onFansClubOpenDialogEvent(event)
        }
        if (event is IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
            target.onSendPaidGiftRsp(event)
        }
        if (event is IGiftUIListener_onGiftUIShow_EventArgs) {
            target.onGiftUIShow(event)
        }
        if (event is IGiftUIListener_onGiftUIHide_EventArgs) {
            target.onGiftUIHide(event)
        }
    }

    /** plugin Event PluginLoadId=plugin_pluginunionlive */
    override fun pluginEventConsume(event: Any) {
        // Same gate as projectEventConsume, for plugin-bus events.
        if (!invoke.get()) {
            return
        }
        if (event is IGiftComboClient_onComboStart_EventArgs) {
            target.onComboStart(event)
        }
        if (event is IGiftComboClient_onComboFinish_EventArgs) {
            target.onComboFinish(event)
        }
        if (event is IGiftClient_onSendFreeGift_EventArgs) {
            target.onSendFreeGift(event)
        }
    }

}
