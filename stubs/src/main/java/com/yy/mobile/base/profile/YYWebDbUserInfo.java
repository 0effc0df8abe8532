// Stand-in for the host's stored user info: uid, nick, two further fields and avatar.
package com.yy.mobile.base.profile;

public class YYWebDbUserInfo {
    private final long uid;
    private final String nickName;
    private final String signature;
    private final String birthday;
    private final String avatar;

    public YYWebDbUserInfo(long uid, String nickName, String signature, String birthday, String avatar) {
        this.uid = uid;
        this.nickName = nickName;
        this.signature = signature;
        this.birthday = birthday;
        this.avatar = avatar;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "YYWebDbUserInfo{uid=" + uid + ", nickName=" + nickName + ", avatar=" + avatar + "}";
    }
}
