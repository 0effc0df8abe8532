/*
 * Implements GiftSmallComboProxy with most methods left empty. Its only active path is
 * showSmallCombo, which stores the given container and posts a NormalComboInfo on the default
 * RxBus. That message carries the gift core's last gift type and count for subscribers to use.
 */
package com.teldafen.mobile.heytap.gift.streamlight.combo

import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.heytap.gift.streamlight.NormalComboInfo
import com.yy.mobile.RxBus
import com.yy.mobile.ui.streamlight.GiftSmallComboProxy
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

class HeyTapSmallCombo : GiftSmallComboProxy {
    private var rootView: ViewGroup? = null
    private var isShow: Boolean = false

    override fun show() {

    }

    override fun hide() {
    }

    override fun removeSmallCombo() {
    }

    override fun dispose() {
    }

    override fun checkSmallComboTimeOut(): Boolean {
        // This always reports that the small combo has timed out.
        return true
    }

    override fun setSmallComboClickListener(click: View.OnClickListener) {
    }

    override fun isShow(): Boolean {
        return isShow
    }

    override fun clickSmallCombo() {
    }

    override fun showSmallCombo(rightMargin: Int, bottomMargin: Int, viewGroup: ViewGroup) {
        rootView = viewGroup
        // Type and count are both read from the gift core at call time, and each !! throws if
        // getCore returns null.
        RxBus.getDefault().post(NormalComboInfo(ICoreManagerBase.getCore(IGiftCore::class.java)!!.lastType, ICoreManagerBase.getCore(IGiftCore::class.java)!!.lastNum))


    }

    override fun onHideImmediately() {
    }

    override fun onComboFinish() {
    }
}
