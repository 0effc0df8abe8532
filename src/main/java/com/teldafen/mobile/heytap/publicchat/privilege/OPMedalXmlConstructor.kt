/*
 * Builds the subscription XML fragments for the OPPO privilege medal and the fans-club medal. Each
 * fragment is an extra element holding one img, whose data attribute packs a value and a level
 * separated by a slash. OPMedalCenter.subscribeChatMedal calls both methods through the
 * MedalXmlConstructor instance.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.text.TextUtils
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.yy.mobile.medal.core.IMedalCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.medal.MedalXmlConstructor

/**
 * 生成OPPO特权及粉丝团勋章的订阅xml
 */
class OPMedalXmlConstructor : MedalXmlConstructor(){
    /**
     * Cached after the first lookup in createOPPrivilegeXml.
     */
    private var iuserPrivilegeCore: IUserPrivilegeCore? = null

    companion object{
        fun newInstance() : OPMedalXmlConstructor{
            return OPMedalXmlConstructor()
        }
    }

    fun createOPPrivilegeXml(): String {
        var privilegeXml = ""
        /**
         * 获取用户特权等级及昵称颜色
         */
        if(iuserPrivilegeCore == null){
            iuserPrivilegeCore = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        }
        iuserPrivilegeCore?.let {
            val userPrivilegeInfo = it.getUserPrivilegeInfo()
            val color : String = if(userPrivilegeInfo?.nickNameRed == true){
                "#FF3649"
            } else {
                ""
            }
            val level : Int = it.getUserPrivilegeInfo()?.level ?:0
            // Only a level of exactly 0 yields an empty string. For example, a red nickname at
            // level 3 gives data="#FF3649/3", and the same level without a red nickname gives
            // data="/3".
            if(level == 0) { return@let }
            privilegeXml = "<extra id=\"OpPrivilegeKey\">\n<img data=\"$color/$level\">" +
                    "</img>\n" +
                    "</extra>\n"
        }
        return privilegeXml
    }


    /**
     * Returns "" unless the "fansSubbiz" medal has a level above zero. For example, name "Fans" at
     * level 5 gives data="Fans/5"; the name is XML-escaped, and the level follows the last "/".
     */
    fun createOPFansclubXml(): String {
        var fansclubXml = ""
        /**
         * 获取用户粉丝团勋章信息
         */
        val medalInfo = ICoreManagerBase.getCore(IMedalCore::class.java).userCurrentMedalInfo()["fansSubbiz"]
        medalInfo?.let {
            if(it.level > 0) {
                val name : String = it.extend["fanName"] as String? ?:""
                fansclubXml =
                        "<extra id=\"OpFansclubKey\">\n<img data=\"${TextUtils.htmlEncode(name)}/${it.level}\">" +
                                "</img>\n" +
                                "</extra>\n"
            }
        }
        return fansclubXml
    }

}
