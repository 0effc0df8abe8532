// Stand-in for the host player's event posted as the replay position moves.
package com.yy.mobile.plugin.main.events;

public class IMobileLiveReplayClient_onReplayTimeChanged_EventArgs {
    private final long curTime;

    public IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(long curTime) {
        this.curTime = curTime;
    }

    public long getCurTime() {
        return curTime;
    }
}
