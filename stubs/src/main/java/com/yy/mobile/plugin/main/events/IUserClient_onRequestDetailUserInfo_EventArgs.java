// Stand-in for the event with a user's detail info.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
    private final long userId;
    private final UserInfo info;
    private final boolean fromCache;
    private final Throwable error;

    public IUserClient_onRequestDetailUserInfo_EventArgs(long userId, UserInfo info, boolean fromCache, Throwable error) {
        this.userId = userId;
        this.info = info;
        this.fromCache = fromCache;
        this.error = error;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfo getInfo() {
        return info;
    }

    public boolean getFromCache() {
        return fromCache;
    }

    public Throwable getError() {
        return error;
    }
}
