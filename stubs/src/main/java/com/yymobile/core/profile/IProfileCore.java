// Stand-in for the host's profile core interface (the plug-in implements it).
package com.yymobile.core.profile;

import io.reactivex.Single;

public interface IProfileCore {
    void requestProfile(long uid);

    void queryFansNum(long anchorId);

    EntUserInfo getCachedProfileInfo(long uid);

    Single<EntUserInfo> requestProfileObservable(long uid);
}
