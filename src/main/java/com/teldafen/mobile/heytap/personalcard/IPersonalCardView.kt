/*
 * Contract a personal card presenter drives: it pushes profile, fans, subscription, rank and
 * contribution data and toasts into the view, and reads recent speaks back through the only method
 * returning a value.
 */
package com.teldafen.mobile.heytap.personalcard

import com.yy.mobile.mvp.MvpView
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.user.UserInfo

interface IPersonalCardView : MvpView {

    fun toast(stringResId: Int)

    fun toast(message: String)

    fun initView(entUserInfo: EntUserInfo, icon: String)

    fun setFansGroup(opened: Boolean, fansGroupCount: Int, fansGroupName: String)

    fun setFansCount(fansCount: Int)

    fun updateSubscribeStatus(hasSubscribed: Boolean)

    fun setUserRank(level: Int)

    fun setWeeklyContribution(count: Long)

    fun getRecentSpeaks(): List<String>

    fun updateUserInfoDetail(uid: Long, userInfo: UserInfo)
}
