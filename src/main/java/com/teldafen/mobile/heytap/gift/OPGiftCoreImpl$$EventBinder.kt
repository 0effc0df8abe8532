/*
 * Connects OPGiftCoreImpl to the chat input switch event on RxBus. bindEvent registers only once,
 * guarded by the invoke flag. Each matching event that arrives while the flag is set is forwarded
 * to the target's onChatInputSwitch.
 */
package com.teldafen.mobile.heytap.gift

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs

class `OPGiftCoreImpl$$EventBinder` : EventProxy<OPGiftCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
                target.onChatInputSwitch(event)
            }
        }
    }

    override fun bindEvent(target: OPGiftCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
