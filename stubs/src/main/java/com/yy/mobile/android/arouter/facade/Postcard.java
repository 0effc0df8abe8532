// Stand-in for ARouter's Postcard: a route to navigate to; the stand-in host records and logs it.
package com.yy.mobile.android.arouter.facade;

import android.content.Context;
import android.net.Uri;

import com.yy.mobile.android.arouter.launcher.ARouter;

public class Postcard {
    private final Uri uri;

    public Postcard(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Object navigation(Context context) {
        ARouter.getInstance().onNavigation(this);
        return null;
    }
}
