/*
 * Routes join-channel-success events from RxBus to UserPrivilegeCoreImpl.onJoinChannelSuccess.
 * bindEvent subscribes only when invoke flips from false to true, so binding again adds no second
 * subscription. The subscription is kept in mSniperDisposableList, and events are dropped while
 * invoke is false.
 */
package com.teldafen.mobile.heytap.privilege

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class `UserPrivilegeCoreImpl$$EventBinder` : EventProxy<UserPrivilegeCoreImpl>() {

    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
        }
    }

    override fun bindEvent(target: UserPrivilegeCoreImpl) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
