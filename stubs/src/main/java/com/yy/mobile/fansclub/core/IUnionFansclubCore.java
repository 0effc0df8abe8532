// Stand-in for the host's union fans-club core: asks the live server for an anchor's fans club.
package com.yy.mobile.fansclub.core;

import io.reactivex.Single;

public interface IUnionFansclubCore {
    Single<FansClubProtocol.PMpAnchorFanClubBasicRsp> onAnchorFanClubBasicReq(long uid, long anchorUid);
}
