// Stand-in for the host's profile sync step that stores the transformed user info.
package com.yy.mobile.base.profile;

public interface ProfilePusher<R> {
    void pushUserInfo(R userInfo);
}
