// Stand-in for the host player's event posted when a replay pauses.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayPause_EventArgs {
}
