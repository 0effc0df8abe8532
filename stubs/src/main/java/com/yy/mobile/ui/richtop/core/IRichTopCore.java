// Stand-in for the host's rich-top core: weekly rank, my gifts and a user's weekly contribution.
package com.yy.mobile.ui.richtop.core;

import io.reactivex.Single;

public interface IRichTopCore {
    void queryWeekRank(int start, int count);

    void queryWeekRank(int start, int count, long topSid, long subSid);

    void queryMyGift(int start, int count);

    void queryMyGift(int start, int count, long topSid, long subSid);

    Single<RichTopProtocol.WeekContributionRsp> queryWeekContributionByUid(long uid);

    /** True when the rank is the solo anchor's live rank rather than the channel's. */
    boolean isLiveRichTop();
}
