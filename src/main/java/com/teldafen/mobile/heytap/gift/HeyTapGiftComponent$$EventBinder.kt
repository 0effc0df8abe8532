/*
 * Routes bus events to a HeyTapGiftComponent. bindEvent subscribes the proxy's shared consumers to
 * the default RxBus and, when it is available, to the plugin bus. Each consume method then
 * forwards matching event types to the target's handler, but only while the invoke flag is true.
 */
package com.teldafen.mobile.heytap.gift

import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.event.GiftQueryEventData

class `HeyTapGiftComponent$$EventBinder` : EventProxy<HeyTapGiftComponent>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is GiftQueryEventData) {
                target.onBalanceInfo(event)
            }
            if (event is IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
                target.onSendGiftSuccess(event)
            }
        }
    }
    override fun pluginEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
                target.onUserPacketPropChangeNotify(event)
            }
        }
    }

    override fun bindEvent(target: HeyTapGiftComponent?) {
        // compareAndSet lets binding run only once, so a second call, even with another target,
        // subscribes nothing and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(GiftQueryEventData::class.java,true,true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IGiftClientExternal_onSendPaidGiftRsp_EventArgs::class.java,true,true).subscribe(mProjectConsumer))
            // When the plugin bus is missing or is not an RxBus, the prop-change subscription is
            // skipped and no such events reach the target.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && (EventApi.getPluginBus("plugin_pluginunionlive") is RxBus)) {
                mSniperDisposableList.add((EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).register(IGiftClient_onUserPacketPropChangeNotify_EventArgs::class.java,true,true).subscribe(mPluginConsumer))
            }
        }
    }
}
