// Stand-in for the host's diamond broadcast banner controller: the module's own banner, which the plug-in replaces (it returns none).
package com.yy.mobile.ui.fullservicebroadcast;

public class DiamondBroadcastViewController {
}
