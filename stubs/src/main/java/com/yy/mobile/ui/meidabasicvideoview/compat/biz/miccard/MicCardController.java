// Stand-in for the host's mic-card controller of the video view.
package com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard;

import android.view.View;

public class MicCardController {
    protected final View view;

    public MicCardController(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
