// Stand-in for the host's audience video view (the player): records the loading image it is given.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public class NewAudienceVideoViewFragment extends Fragment {
    public static NewAudienceVideoViewFragment audienceVideoViewFragment;
    private Drawable loadingDrawable;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }
}
