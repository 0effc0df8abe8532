/*
 * Draws the configured special gift bead, and a tap on it opens the gift panel. The factory builds
 * each bead with the InteractiveExpandContext it was given. The click posts an OpentGiftComponent
 * event on the default RxBus, exactly as OPSceneGiftBead does, so the two beads differ only in the
 * class the bead bar builds.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.view.View
import com.yy.mobile.RxBus
import com.yy.mobile.event.OpentGiftComponent
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.DefaultBead
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

/**
 * Configured special gift icon of the bead bar: a tap opens the gift panel.
 */
class OPSpecialConfigGiftBead(necklace: NecklaceContext, contextContainer: InteractiveExpandContext, beadsConfig: BeadsConfig) :
        DefaultBead(necklace, contextContainer, beadsConfig) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The view is sized by OPBeadUtil right after the base setup.
        OPBeadUtil.setSize(view)
        view.setOnClickListener {
            // This tap posts the same event with the same arguments as the scene gift bead.
            RxBus.getDefault().post(OpentGiftComponent(true, false))
        }
    }

    class Factory(private val context: InteractiveExpandContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): OPSpecialConfigGiftBead =
                OPSpecialConfigGiftBead(necklace, context, beadsConfig)
    }
}
