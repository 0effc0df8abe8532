/*
 * Identical to DefaultBead apart from resizing the view through OPBeadUtil after the base
 * onViewCreated. Its Factory keeps the InteractiveExpandContext it was given and hands it to every
 * bead it creates, ignoring the lifecycle argument.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.view.View

import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.DefaultBead
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

/**
 * Icon the bead bar is configured with (default bead), at the OP bead size.
 */
class OPDynamicBead(necklace: NecklaceContext, contextContainer: InteractiveExpandContext, beadsConfig: BeadsConfig) :
        DefaultBead(necklace, contextContainer, beadsConfig) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        OPBeadUtil.setSize(view)
    }

    class Factory(private val context: InteractiveExpandContext) : BeadFactory {
        /**
         * Every call returns a fresh OPDynamicBead.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): OPDynamicBead =
                OPDynamicBead(necklace, context, beadsConfig)
    }
}
