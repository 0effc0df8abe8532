// Stand-in for the host's video loading controller: the loading view and the snapshot it shows.
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.view.View;

public class AudienceVideoLoadingController {
    protected final View view;
    protected final String snapshot;

    public AudienceVideoLoadingController(View view, String snapshot) {
        this.view = view;
        this.snapshot = snapshot;
    }

    public View getView() {
        return view;
    }

    public String getSnapshot() {
        return snapshot;
    }
}
