/*
 * Declares the core contract for user privilege data. Privilege info and danmu color settings are
 * exposed as BehaviorSubjects, which replay the latest value to each new subscriber, alongside
 * nullable getters.
 */
package com.teldafen.mobile.heytap.privilege

import com.teldafen.mobile.heytap.privilege.info.JoinChannelSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yymobile.core.IBaseCore

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

interface IUserPrivilegeCore : IBaseCore {

    fun subscribeUserPrivilegeInfo() : BehaviorSubject<UserPrivilegeInfo>

    fun subscribeDanmuColorSetting() : BehaviorSubject<Danmu.DanmuColorSettingResp>

    fun getUserPrivilegeInfo() : UserPrivilegeInfo?
    fun getDanmuSettingRsp() : Danmu.DanmuColorSettingResp?

    fun requestUserPrivilege(userPrivilegeInfo: UserPrivilegeInfo)

    /**
     * Takes a barrage color and text and returns a Flowable carrying the send reply.
     */
    fun sendBarrage( color : String,  message : String) : Flowable<Danmu.SendDanmuResp>

    /**
     * Tells the core whether the privilege component is up; until it is, level-ups are queued.
     */
    fun setUserPrivilegeComponentInit(isInit: Boolean)

    fun userJoinChannelCacheQueue():  List<JoinChannelSVGAInfo>

    fun clearJoinChannelCacheQueue()
}
