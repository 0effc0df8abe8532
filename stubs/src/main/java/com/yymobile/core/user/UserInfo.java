// Stand-in for the host's UserInfo.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String nickName;
    public String reserve1;
    public Gender gender = Gender.Unknown;
    public String iconUrl;
    public String iconUrl_100_100;
    public String iconUrl_144_144;
    public String iconUrl_640_640;

    public String getAvatar() {
        return iconUrl_144_144 != null ? iconUrl_144_144 : iconUrl;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", nickName=" + nickName + ", gender=" + gender + "}";
    }
}
