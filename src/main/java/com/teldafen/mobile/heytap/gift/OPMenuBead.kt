/*
 * Draws the "more" bead of the bead bar and makes it open the panel of bottom expand functions.
 * The factory builds the bead with the InteractiveExpandContext that was given to the factory. A
 * tap posts an event on the default RxBus, and whichever component listens for it shows the panel.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.view.View
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.yy.mobile.RxBus
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.bead.DefaultBead
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

/**
 * "More" icon of the bead bar: a tap opens the bottom expand functions panel.
 */
class OPMenuBead(necklace: NecklaceContext, contextContainer: InteractiveExpandContext, beadsConfig: BeadsConfig) :
        DefaultBead(necklace, contextContainer, beadsConfig) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // OPBeadUtil sets the view size here, right after the base setup.
        OPBeadUtil.setSize(view)
        view.setOnClickListener {
            // A new event is posted on every tap, so each tap asks for the panel again.
            RxBus.getDefault().post(OP_OnShowBottomExpandFunctionsComponent_EventArgs())
        }
    }

    /**
     * The factory keeps the context it was built with and passes it to every bead it creates.
     */
    class Factory(private val context: InteractiveExpandContext) : BeadFactory {
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): OPMenuBead =
                OPMenuBead(necklace, context, beadsConfig)
    }
}
