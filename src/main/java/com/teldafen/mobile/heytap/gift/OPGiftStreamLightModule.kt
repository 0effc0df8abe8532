/*
 * Replaces the base module's stream-light loading so that it shows OPStreamLightComponent instead.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.os.Bundle

import com.teldafen.mobile.heytap.gift.streamlight.OPStreamLightComponent
import com.yy.live.module.streamlight.GiftStreamLightModule
import com.yy.live.publicapi.PublicApiManager
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

class OPGiftStreamLightModule : GiftStreamLightModule() {

    companion object {
        const val TAG = "OPGiftStreamLightModule"
    }


    override fun loadStreamLightComponent() {
        MLog.info(TAG, "[loadStreamLightComponent]")
        // Nothing is loaded until a container view exists.
        if (viewGroup == null) {
            return
        }

        val core = ICoreManagerBase.getCore(IGiftCore::class.java)
        // Small gifts are flagged for recording before the component loads.
        core.giftContainer.smallGiftsNeedRecord = true

        val args = Bundle()
        args.putInt("env_key", 0)
        args.putBoolean("hasActivity_key", PublicApiManager.hasActivity)

        // The fragment goes into the container with the tag "stream". Its arguments are env 0 and
        // whether an activity is present. The context must be an Activity, or the cast fails.
        ViewUtils.loadFragment(mContext as Activity?, viewGroup!!.id, mComponent.childFragmentManager, args, OPStreamLightComponent::class.java, "stream")
    }
}
