/*
 * Delivers chat input switch events to one HeyTapRichTopModule. bindEvent subscribes once to the
 * RxBus for that event type, and projectEventConsume passes matching events to the module while
 * the binder is active.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

/**
 * Forwards chat input switch events from the RxBus to HeyTapRichTopModule.
 */
open class `HeyTapRichTopModule$$EventBinder` : EventProxy<HeyTapRichTopModule>() {

override fun projectEventConsume(event: Any) {
    if (invoke.get()) {
        if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
            target.onChatInputSwitch(event)
        } 
    } 
}

override fun bindEvent(target: HeyTapRichTopModule) {
    // compareAndSet lets only the first bind subscribe, so later calls keep the first target until
    // the flag is cleared.
    if (invoke.compareAndSet(false, true)) {
        this.target = target
        mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
    } 
}

}
