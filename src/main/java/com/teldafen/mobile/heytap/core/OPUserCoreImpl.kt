/*
 * Overrides the cached login user lookup. When OPProfileSyner.syncInfo holds data, it returns a
 * UserInfo built from that data, with the single avatar URL filling every icon size. Otherwise it
 * falls back to the UserCoreImpl cache.
 */
package com.teldafen.mobile.heytap.core

import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.user.IUserCore
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo

@DartsRegister(dependent = IUserCore::class)
open class OPUserCoreImpl : UserCoreImpl(),IUserCore{
    override fun getCacheLoginUserInfo(): UserInfo? {
        val oppoInfo = OPProfileSyner.syncInfo
        if(oppoInfo != null){
            // A new UserInfo is built on each call, so changing the returned object does not alter
            // later results.
            val loginUserInfo = UserInfo()
            loginUserInfo.userId = oppoInfo.yyUid
            loginUserInfo.nickName = oppoInfo.nick
            loginUserInfo.iconUrl = oppoInfo.avatar
            loginUserInfo.iconUrl_100_100 = oppoInfo.avatar
            loginUserInfo.iconUrl_144_144 = oppoInfo.avatar
            loginUserInfo.iconUrl_640_640 = oppoInfo.avatar
            return loginUserInfo
        }else{
            return super.getCacheLoginUserInfo()
        }

    }
}
