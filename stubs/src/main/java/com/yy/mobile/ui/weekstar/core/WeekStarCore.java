// Stand-in for the host's week-star core: each query is sent through the ent core to the live server.
package com.yy.mobile.ui.weekstar.core;

import com.yymobile.core.ICoreManagerBase;

public class WeekStarCore implements IWeekStarCore {
    public static final WeekStarCore INSTANCE = new WeekStarCore();

    @Override
    public void queryWeekStar(long anchorUid) {
        WeekStarProtocol.WeekStarRankReq req = new WeekStarProtocol.WeekStarRankReq();
        req.anchorUid = anchorUid;
        ICoreManagerBase.getEntCore().send(req);
    }

    @Override
    public void queryPMobGetWeeklyGiftReq() {
        ICoreManagerBase.getEntCore().send(new WeekStarProtocol.PMobGetWeeklyGiftReq());
    }
}
