// Stand-in for the host's rich-top core: each query is sent through the ent core to the live server; answers come back from there.
package com.yy.mobile.ui.richtop.core;

import com.yymobile.core.ICoreManagerBase;

import io.reactivex.Single;

public class RichTopCore implements IRichTopCore {
    public static final RichTopCore INSTANCE = new RichTopCore();
    private boolean liveRichTop;

    @Override
    public void queryWeekRank(int start, int count) {
        queryWeekRank(start, count, 0, 0);
    }

    @Override
    public void queryWeekRank(int start, int count, long topSid, long subSid) {
        RichTopProtocol.WeekRankReq req = new RichTopProtocol.WeekRankReq();
        req.start = start;
        req.count = count;
        req.topSid = topSid;
        req.subSid = subSid;
        ICoreManagerBase.getEntCore().send(req);
    }

    @Override
    public void queryMyGift(int start, int count) {
        queryMyGift(start, count, 0, 0);
    }

    @Override
    public void queryMyGift(int start, int count, long topSid, long subSid) {
        RichTopProtocol.MyGiftReq req = new RichTopProtocol.MyGiftReq();
        req.start = start;
        req.count = count;
        req.topSid = topSid;
        req.subSid = subSid;
        ICoreManagerBase.getEntCore().send(req);
    }

    @Override
    public Single<RichTopProtocol.WeekContributionRsp> queryWeekContributionByUid(long uid) {
        RichTopProtocol.WeekContributionReq req = new RichTopProtocol.WeekContributionReq();
        req.uid = uid;
        return ICoreManagerBase.getEntCore().sendAsSingle(RichTopProtocol.WeekContributionRsp.class, req);
    }

    @Override
    public boolean isLiveRichTop() {
        return liveRichTop;
    }

    public void setLiveRichTop(boolean liveRichTop) {
        this.liveRichTop = liveRichTop;
    }
}
