// Stand-in for the host's event posted when a slide to another channel starts.
package com.duowan.mobile.entlive.events;

public class ISlipChannel_onSlipStart_EventArgs {
    private final long toAnchorId;

    public ISlipChannel_onSlipStart_EventArgs(long toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    public long getToAnchorId() {
        return toAnchorId;
    }
}
