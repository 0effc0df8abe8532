/*
 * Handles a click on the personal card's subscribe control by toggling the subscription through
 * the component's presenter. When checkStatus() reports true, the card is closed and the
 * subscription is left unchanged. Unsubscribing goes through a confirmation dialog first, while
 * subscribing is requested at once.
 */
package com.teldafen.mobile.heytap.personalcard

import android.view.View
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.dialog.OPNoticeDialogFragment
import io.reactivex.functions.Consumer

internal class OPPersonalCardComponentInitSubscribeClickConsumer(private val component: OPPersonalCardComponent) :
    Consumer<View> {
    override fun accept(view: View?) {
        if (component.checkStatus()) {
            component.dismissAllowingStateLoss()
            return
        }
        if (component.presenter.hasSubscribe) {
            // Without a fragment manager the confirmation dialog cannot be shown, so the click
            // does nothing.
            component.fragmentManager?.let {
                OPNoticeDialogFragment.newInstance(
                    component.getString(R.string.op_confirm_no_longer_subscribe),
                    positive = component.getString(R.string.op_no_longer_subscribe),
                    negative = "取消",
                    onPositive = {
                        component.presenter.unSubscribe()
                    }
                ).show(it, "VivoNoticeDialogFragment")
            }
        } else {
            component.presenter.subscribe()
        }
    }
}
