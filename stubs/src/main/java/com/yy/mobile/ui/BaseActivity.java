// Stand-in for the host's BaseActivity: the host's base screen, a support FragmentActivity typed by its MVP presenter and view.
package com.yy.mobile.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity<P, V> extends FragmentActivity {
}
