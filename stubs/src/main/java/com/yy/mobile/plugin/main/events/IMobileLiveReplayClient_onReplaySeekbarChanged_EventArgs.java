// Stand-in for the host player's event posted when the replay is seeked.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs {
    private final long time;

    public IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
