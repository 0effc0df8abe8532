/*
 * Routes three kinds of RxBus events to a presenter. bindEvent subscribes one stream per event
 * type, and all three feed the shared mProjectConsumer. projectEventConsume then checks each
 * arriving object's type and calls the matching handler on the bound target. The invoke flag
 * controls both steps.
 */
package com.teldafen.mobile.heytap.personalcard

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs

class `OPPersonalCardPresenter$$EventBinder`: EventProxy<OPPersonalCardPresenter>() {
    override fun bindEvent(target: OPPersonalCardPresenter) {
        // compareAndSet lets only the first bindEvent call register anything, so later calls
        // neither replace target nor add duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            // Each subscription's disposable is kept in mSniperDisposableList so unbinding can
            // dispose it.
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IProfileClient_onRequestProfile_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IProfileClient_onQueryFansNum_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(eventArgs: Any?) {
        // Events arriving while invoke is false are dropped without reaching the target.
        if (invoke.get()) {
            // The three type checks are independent ifs, not else-if; each one that matches calls
            // its own handler.
            if (eventArgs is IProfileClient_onRequestProfile_EventArgs) {
                target.onRequestProfile(eventArgs)
            }
            if (eventArgs is IUserClient_onRequestDetailUserInfo_EventArgs) {
                target.onRequestUserInfoDetail(eventArgs)
            }
            if (eventArgs is IProfileClient_onQueryFansNum_EventArgs) {
                target.onQueryFansNum(eventArgs)
            }
        }
    }
}
