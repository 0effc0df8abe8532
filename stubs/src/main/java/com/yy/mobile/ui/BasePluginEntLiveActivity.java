// Stand-in for the host's BasePluginEntLiveActivity: the base of plug-in screens opened over the live room.
package com.yy.mobile.ui;

public class BasePluginEntLiveActivity<P, V> extends BaseActivity<P, V> {
}
