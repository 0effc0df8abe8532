// Stand-in for the host's week-star core: the anchor's week-star rank and this week's week-star gifts.
package com.yy.mobile.ui.weekstar.core;

public interface IWeekStarCore {
    void queryWeekStar(long anchorUid);

    void queryPMobGetWeeklyGiftReq();
}
