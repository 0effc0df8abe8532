/*
 * Routes four gift events from the plugin bus to the handlers of one OPGiftModule. bindEvent
 * stores the target and subscribes each event type with mPluginConsumer, which leads to
 * pluginEventConsume. There a type check picks the one handler to call. The shared invoke flag
 * lets binding happen once, and no event reaches the target before binding sets it.
 */
package com.teldafen.mobile.heytap.gift

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftFailNotify_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.duowan.mobile.entlive.events.SendLastGiftEventArgs
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `OPGiftModule$$EventBinder` : EventProxy<OPGiftModule>() {

    /**
     * No event type is subscribed on the project bus, so this has nothing to handle.
     */
    override fun projectEventConsume(event: Any?) {
    }

    override fun pluginEventConsume(event: Any?) {
        // The invoke flag is set only in bindEvent, so an event that arrives before binding is
        // dropped and never reaches a null target.
        if (invoke.get()) {
            if (event is SendLastGiftEventArgs) {
                // The event goes to the handler named isComboSendGift, despite its name.
                target.isComboSendGift(event)
            }
            if (event is IGiftClient_onSendFreeGiftWithError_EventArgs) {
                target.onSendFreeGiftWithError(event)
            }
            if (event is IArGiftClient_onArGiftFailNotify_EventArgs) {
                target.onArGiftFailNotify(event)
            }
            if (event is IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
                target.onArGiftUpgradeNotify(event)
            }
        }
    }

    override fun bindEvent(target: OPGiftModule?) {
        // compareAndSet lets only the first call store the target and subscribe; a second call
        // does nothing, so no event is delivered twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // All four handlers listen on the plugin bus; without it nothing is subscribed.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null && (EventApi.getPluginBus("plugin_pluginunionlive") is RxBus)) {
                val bus = EventApi.getPluginBus("plugin_pluginunionlive") as RxBus
                // Each Disposable is kept in mSniperDisposableList, which is what holds the
                // subscriptions.
                mSniperDisposableList.add(bus.register(SendLastGiftEventArgs::class.java, true, true).subscribe(mPluginConsumer))
                mSniperDisposableList.add(bus.register(IGiftClient_onSendFreeGiftWithError_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
                mSniperDisposableList.add(bus.register(IArGiftClient_onArGiftFailNotify_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
                mSniperDisposableList.add(bus.register(IArGiftClient_onArGiftUpgradeNotify_EventArgs::class.java, true, true).subscribe(mPluginConsumer))
            }
        }
    }
}
