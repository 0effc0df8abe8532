package com.teldafen.mobile.heytap.component.videoloading

import android.view.View
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController

/**
 * The audience video-loading controller of the HEYTAP flavour (OPComponentController builds it).
 */
class OPVideoLoadingController(view: View, snapshot: String?) : AudienceVideoLoadingController(view, snapshot)
