// Stand-in for the host's Spdt component controller: the variant's video-view controllers.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.view.View;

import com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard.MicCardController;
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController;

public interface SpdtComponentController {
    AudienceVideoLoadingController getVideoLoadingController(View view, String snapshot);

    MicCardController getMicCardController(View view);
}
