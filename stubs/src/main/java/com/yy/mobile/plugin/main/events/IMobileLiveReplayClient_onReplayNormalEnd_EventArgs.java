// Stand-in for the host player's event posted when a replay ends.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayNormalEnd_EventArgs {
}
