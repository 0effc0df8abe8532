/*
 * Turntable bead that applies OPBeadUtil sizing to its root view after the parent creates it. Its
 * Factory builds it from the stored InteractiveExpandContext and the config it receives.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.view.View

import com.teldafen.mobile.heytap.turntable.TurntableBead
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext

class OPTurnableBead(necklace: NecklaceContext, contextContainer: InteractiveExpandContext, beadsConfig: BeadsConfig) : TurntableBead(necklace, contextContainer, beadsConfig) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The whole root view is sized, not a child view.
        OPBeadUtil.setSize(view)
    }

    class Factory(private val context: InteractiveExpandContext) : BeadFactory {
        /**
         * Lifecycle is not used.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): OPTurnableBead =
                OPTurnableBead(necklace, context, beadsConfig)
    }
}
