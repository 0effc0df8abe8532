// Stand-in for the host's user core: a cache of users the host knows; requests are recorded and
// answered from the cache (the host fills it with putUserInfo).
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserCoreImpl implements IUserCore {
    private static final Map<Long, UserInfo> CACHE = new ConcurrentHashMap<>();
    private static final List<Long> REQUESTED = new CopyOnWriteArrayList<>();

    /** The host learns a user's info. */
    public static void putUserInfo(UserInfo info) {
        CACHE.put(info.userId, info);
    }

    /** Uids asked for, oldest first. */
    public static List<Long> getRequested() {
        return REQUESTED;
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return CACHE.get(uid);
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        return LoginUtil.isLogined() ? CACHE.get(LoginUtil.getUid()) : null;
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean forceRefresh) {
        REQUESTED.add(uid);
        UserInfo info = CACHE.get(uid);
        if (info != null) {
            RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info, true, null));
        }
    }

    @Override
    public void requestBasicUserInfo(List<Long> uids, boolean forceRefresh) {
        for (Long uid : uids) {
            requestDetailUserInfo(uid, forceRefresh);
        }
    }
}
