/*
 * Supplies HiidoSDK init options for HEYTAP and ANCHORHEYTAP builds. It turns off OAID use and
 * sets the host-app mode, while lifecycle registration is left empty.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.inner.util.InsideMode
import com.yy.mobile.hiido.SpdtHiidoInitOption

/**
 * <p>Description: initHiidoSDK init options
 *
 */
@SpdtActual(values = [
    HEYTAP::class,
    ANCHORHEYTAP::class
])
class OPHiidoInitOption : SpdtHiidoInitOption {

    override fun setHostApp() {
        // setUseOaid returns the options object, which lets hostApp be set in the same chain.
        HiidoSDK.instance().options.setUseOaid(false).hostApp = InsideMode.HostApp.VIVO
    }

    override fun registerLifeCycle(context: Context) {
    }
}
