// Stand-in for the host's union fans-club core: sends the fans-club request through the ent core
// and answers with what the live server sends back.
package com.yy.mobile.fansclub.core;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.Single;

public class FansClubCore implements IUnionFansclubCore {
    public static final FansClubCore INSTANCE = new FansClubCore();

    @Override
    public Single<FansClubProtocol.PMpAnchorFanClubBasicRsp> onAnchorFanClubBasicReq(long uid, long anchorUid) {
        FansClubProtocol.PMpAnchorFanClubBasicReq req = new FansClubProtocol.PMpAnchorFanClubBasicReq();
        req.uid = new Uint32(uid);
        req.anchorUid = new Uint32(anchorUid);
        return ICoreManagerBase.getEntCore().sendAsSingle(FansClubProtocol.PMpAnchorFanClubBasicRsp.class, req);
    }
}
