/*
 * Connects HeyTapRichTopComponent to three rich-top query events on a named plugin bus. bindEvent
 * stores the component as target and subscribes the shared plugin consumer for each event class,
 * keeping the subscriptions in the proxy's disposable list. pluginEventConsume then routes each
 * arriving event by type to the matching handler on the target. Both steps depend on the invoke
 * flag inherited from EventProxy, which gates delivery and makes binding one-time.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class HeyTapRichTopComponent$$EventBinder extends EventProxy<HeyTapRichTopComponent> {
    public void pluginEventConsume(Object event) {
        // Events that arrive before bindEvent has set the flag are dropped without reaching the
        // target.
        if (this.invoke.get()) {
            if (event instanceof IRichTopClient_onQueryRichTop_EventArgs) {
                this.target.onQueryRichTopList((IRichTopClient_onQueryRichTop_EventArgs) event);
            }
            if (event instanceof IRichTopClient_onQueryRichTopGift_EventArgs) {
                this.target.onQueryRichTopGiftList((IRichTopClient_onQueryRichTopGift_EventArgs) event);
            }
            if (event instanceof IRichTopClient_onQueryRichTopError_EventArgs) {
                this.target.onQueryRichTopListError((IRichTopClient_onQueryRichTopError_EventArgs) event);
            }
        }
    }

    public void bindEvent(HeyTapRichTopComponent source) {
        // compareAndSet lets only the first call bind, so a repeated call while bound returns
        // without subscribing the handlers a second time.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = source;
            // A subscription is made only if the bus exists and is an RxBus. Otherwise that event
            // class gets no subscription and its handler is never called.
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTop_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopGift_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            if (!(EventApi.getPluginBus("plugin_pluginunionlive") == null || !(EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus))) {
                this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("plugin_pluginunionlive")).register(IRichTopClient_onQueryRichTopError_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
        }
    }
}
