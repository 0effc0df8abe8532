/*
 * Supplies a mobile live core whose protocol registration first registers the replay protocol
 * messages and then runs the base registration.
 */
package com.teldafen.mobile.heytap.core

import com.teldafen.mobile.heytap.protocol.OPReplayProtocol
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.mobilelive.MobileLiveCoreImpl

@DartsRegister(dependent = IMobileLiveCore::class)
class OPMobileLiveCoreImpl : MobileLiveCoreImpl() {

    override fun registerProtocols() {
        OPReplayProtocol.registerProtocols()
        super.registerProtocols()
    }
}
