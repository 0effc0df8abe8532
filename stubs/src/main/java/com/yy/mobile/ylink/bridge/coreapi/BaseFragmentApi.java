// Stand-in for the host's base-fragment API: shows the host's login dialog.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public interface BaseFragmentApi {
    void showLoginDialog(Activity activity);
}
