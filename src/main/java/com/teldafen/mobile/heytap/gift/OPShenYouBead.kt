/*
 * Extends ShenYouBead to resize its progress view once the view exists and to change how the PK
 * gift is sent. The first call for the logged-in uid shows a popup about the gift and sets a flag
 * in that uid's AccountPref. Once the flag is set, each call sends the current gift type straight
 * through IGiftCore. The nested Factory builds the bead from the ShenYouContext it holds.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View

import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.ShenYouBead
import com.yy.mobile.ui.profile.ui.ShenYouContext
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.IGiftCore

import java.util.HashMap

class OPShenYouBead(shenYouContext: ShenYouContext, necklace: NecklaceContext) : ShenYouBead(shenYouContext, necklace) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // This runs after the parent has built the view, so progressView has already been set up
        // when it is resized.
        OPBeadUtil.setSize(progressView)
    }

    override fun sendPkSenceGift() {
        MLog.info(TAG, "sendPkSenceGift mPkLoserGiftInfo = " + mPkLoserGiftInfo)
        val accountPref = AccountPref.instance(LoginUtil.getUid())
        // The flag defaults to false, so a uid with no stored value takes the popup branch.
        val needSendGiftAgain = accountPref.getBoolean("first_send_eraser_gift", false)
        if (!needSendGiftAgain) {
            // First time: show the explanation popup instead of sending the gift
            mPkLoserGiftInfo?.run {
                ViewUtils.showPopupComponent(shenYouContext.activity as Activity,
                        shenYouContext.supportFragmentManager,
                        Bundle().apply {
                            putString("args_title", "特效神油")
                            putBoolean("args_hot_gift", false)
                            // cfLENNUM is resolved inside the run scope on mPkLoserGiftInfo.
                            putString("args_msg", String.format("累计%d个,消除止血贴", cfLENNUM))
                            // When no config item exists for mCurrentGiftType, the bundle has no
                            // args_item entry.
                            GiftConfigParser.getInstance().getGiftConfigItemByType(mCurrentGiftType)?.run {
                                putSerializable("args_item", this)
                            }
                        },
                        OPPKSendGiftPopupComponent::class.java,
                        "pk_send_gift_pop")
                // The flag is set only after the popup is requested, so every later call goes to
                // the send branch instead.
                accountPref.putBoolean("first_send_eraser_gift", true)
            } ?: return
        } else {
            val map = HashMap<String, String>()
            map["isGlobalGift"] = "1"
            // The gift goes to the current top mic id, and the map marks it as a global gift.
            ICoreManagerBase.getCore(IGiftCore::class.java).sendGift(mCurrentGiftType, ICoreManagerBase.getChannelLinkCore().currentTopMicId, 1, 1, map)
        }
    }

    companion object {
        const val TAG = "OPShenYouBead"
    }

    class Factory(private val shenYouContext: ShenYouContext) : BeadFactory {
        /**
         * The lifecycle and beadsConfig arguments are ignored.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): OPShenYouBead {
            return OPShenYouBead(shenYouContext, necklace)
        }
    }
}
