// Stand-in for the host's event with the week-star rank reply.
package com.duowan.mobile.entlive.events;

public class IWeekStarClient_onWeekStarRankRsp_EventArgs {
    public final int mResult;

    public IWeekStarClient_onWeekStarRankRsp_EventArgs(int mResult) {
        this.mResult = mResult;
    }
}
