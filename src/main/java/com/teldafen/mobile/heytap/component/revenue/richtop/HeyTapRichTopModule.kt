/*
 * Live rich-top module that supplies a HeyTapRichTopAccess for the live environment and updates
 * its component visibility as the chat input switches. It receives that bus event through a lazily
 * created event binder.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.richtop.RichTopModule
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.richtop.RichTopAccess

class HeyTapRichTopModule : RichTopModule() {

    private var mHeyTapRichTopModuleSniperEventBinder: EventBinder<HeyTapRichTopModule>? = null

    override fun createAccess(): RichTopAccess {
        return HeyTapRichTopAccess(RichTopAccess.EnvType.LIVE)
    }

    @BusEvent
    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        val chatInputSwitch = busEventArgs.chatInputSwitch
        if (context == null) return
        // The component is keyed by the context's hash code, with 2 passed while chat input is on
        // and 0 otherwise.
        setComponentVisibility(context.hashCode(), if (chatInputSwitch) 2 else 0)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so rebinding after an unbind goes through the
        // same object.
        if (mHeyTapRichTopModuleSniperEventBinder == null) {
            mHeyTapRichTopModuleSniperEventBinder = `HeyTapRichTopModule$$EventBinder`()
        }
        mHeyTapRichTopModuleSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mHeyTapRichTopModuleSniperEventBinder != null) {
            mHeyTapRichTopModuleSniperEventBinder!!.unBindEvent()
        }
    }
}
