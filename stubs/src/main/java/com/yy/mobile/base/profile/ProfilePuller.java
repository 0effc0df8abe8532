// Stand-in for the host's profile sync step that fetches the third-party user info.
package com.yy.mobile.base.profile;

import io.reactivex.Single;

public interface ProfilePuller<T> {
    Single<T> pullUserInfo();
}
