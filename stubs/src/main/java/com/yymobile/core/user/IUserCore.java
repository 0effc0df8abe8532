// Stand-in for the host's user core interface (the plug-in implements it).
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheUserInfoByUid(long uid);
}
