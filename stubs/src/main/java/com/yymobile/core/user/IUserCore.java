// Stand-in for the host's user core interface (the plug-in implements it).
package com.yymobile.core.user;

import java.util.List;

public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);

    UserInfo getCacheLoginUserInfo();

    void requestDetailUserInfo(long uid, boolean forceRefresh);

    void requestBasicUserInfo(List<Long> uids, boolean forceRefresh);
}
