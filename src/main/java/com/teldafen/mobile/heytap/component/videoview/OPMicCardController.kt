package com.teldafen.mobile.heytap.component.videoview

import android.view.View
import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController

/**
 * The mic-card controller of the HEYTAP flavour (OPComponentController builds it).
 */
class OPMicCardController(view: View) : MicCardController(view)
