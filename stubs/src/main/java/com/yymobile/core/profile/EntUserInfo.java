// Stand-in for the host's EntUserInfo: a user's profile as the profile core caches it.
package com.yymobile.core.profile;

public class EntUserInfo {
    public long uid;
    public String nickName = "";
    public int gender;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uid=" + uid + ", nickName=" + nickName + ", gender=" + gender + "}";
    }
}
