/*
 * Acts as a factory that gives the shared video view code its HEYTAP controllers. Each call builds
 * a new OPVideoLoadingController or OPMicCardController bound to the given view.
 */
package com.teldafen.mobile.heytap.spdt

import android.view.View
import com.teldafen.mobile.heytap.component.videoloading.OPVideoLoadingController
import com.teldafen.mobile.heytap.component.videoview.OPMicCardController
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController
import com.yy.mobile.ui.meidabasicvideoview.compat.component.SpdtComponentController
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

/**
 * <p>Description: 组件Controller
 *
 */
@SpdtActual(value = [HEYTAP::class])
class OPComponentController : SpdtComponentController {
    /**
     * snapshot may be null and is passed through unchanged. A new controller is created per call,
     * so the caller owns its lifetime.
     */
    override fun getVideoLoadingController(view: View, snapshot: String?): AudienceVideoLoadingController {
        return OPVideoLoadingController(view, snapshot)
    }

    override fun getMicCardController(view: View): MicCardController {
        return OPMicCardController(view)
    }
}
