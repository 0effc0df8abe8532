/*
 * Attaches OPPO privilege and fans-club medals to chat messages, on top of MedalCenter. When
 * sending, penetrateBaseInfo writes up to four string keys into the outgoing detail map. On
 * receipt, parserPenetrateInfo or parserPenetrateInfoV4 collect those keys into a
 * PenetrateInfoEntry, and createMedalEntry turns them into medal entries attached to the message.
 * subscribeChatMedal adds the matching subscription XML through OPMedalXmlConstructor. The key
 * names must match on every side, since each medal is built only when both of its keys are
 * present.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.publicchat.HeytapFansClubEntry
import com.yy.mobile.publicchat.OPPrivilegeEntry
import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalConfig
import com.yymobile.core.medal.MedalXmlConstructor
import com.yymobile.core.medal.PenetrateInfoEntry

/**
 * @description :OPPO特权及粉丝团勋章的透传与渲染
 */
class OPMedalCenter : MedalCenter() {
    /**
     * Looked up lazily on the first penetrateBaseInfo call and reused afterwards.
     */
    private var iuserPrivilegeCore: IUserPrivilegeCore? = null
    companion object{
        fun newInstance() : OPMedalCenter{
            return OPMedalCenter()
        }
    }
    /**
     * 透传用户特权及粉丝团勋章信息
     */
    override fun penetrateBaseInfo(detailInfo: MutableMap<String, String>?) {
        //region 添加OPPO媒体VIP信息
        if (detailInfo == null) return

        if(iuserPrivilegeCore == null){
            iuserPrivilegeCore = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        }
        iuserPrivilegeCore?.let {
            val userPrivilegeInfo = it.getUserPrivilegeInfo()
            // The color is set only when nickNameRed is exactly true; in every other case an empty
            // string is sent.
            val color : String = if(userPrivilegeInfo != null && userPrivilegeInfo.nickNameRed == true){
                "#FF3649"
            } else {
                ""
            }
            val level : Int = it.getUserPrivilegeInfo()?.level?:0
            MLog.info("MedalCenter", "color = $color, level = $level")
            // Both privilege keys are written only for a level above 0. For example, level 2
            // without a red nickname writes color "" and level "2".
            if(level > 0){
                detailInfo.put("op_privilege_nick_color", color)
                detailInfo.put("op_privilege_user_level", level.toString())
            }
        }
        // Reads the "fansSubbiz" entry of the current medal map; when it is absent, no fans-club
        // keys are written.
        val medalInfo = ICoreManagerBase.getCore(IMedalCore::class.java).userCurrentMedalInfo()["fansSubbiz"]
        medalInfo?.let {
            if(it.level > 0){
                detailInfo.put("heytap_fansclub_level", it.level.toString())
                // A missing fanName becomes an empty name, so the name key is always written
                // together with a positive level.
                val name : String = it.extend["fanName"] as String? ?:""
                detailInfo.put("heytap_fansclub_medal_name", name)
            }
        }
        //endregion
    }
    /**
     * Adds nothing beyond the base info, so both entry points write the same keys.
     */
    override fun penetrateInfoIncludeActMedal(detailInfo: MutableMap<String, String>?) {
        penetrateBaseInfo(detailInfo)
    }

    // 用于合并attr各信息
    fun parserPenetrateInfo(detailInfo: MutableMap<String, String>?): PenetrateInfoEntry {
        val penetrateInfoEntry = PenetrateInfoEntry()
        // A null map yields an entry whose values are left untouched here.
        detailInfo?.let {
            if(penetrateInfoEntry.values == null) {
                penetrateInfoEntry.values = HashMap()
            }

            val privilegeNickColor = it["op_privilege_nick_color"]?:""
            // The color key is always copied, as an empty string if absent, while the level key is
            // copied only when non-empty. createMedalEntry needs both keys, so a missing level
            // means no privilege medal.
            penetrateInfoEntry.values.put("op_privilege_nick_color", privilegeNickColor)

            val userLevel = it["op_privilege_user_level"]?:""
            if(userLevel.isNotEmpty()){
                penetrateInfoEntry.values.put("op_privilege_user_level", userLevel)
            }

            val fansclubLevel= StringUtils.safeParseInt(it["heytap_fansclub_level"])
            // Level and name are copied only when the parsed level is above 0. For example, "4"
            // copies level "4" together with the name.
            if (fansclubLevel > 0) {
                penetrateInfoEntry.values.put("heytap_fansclub_level", fansclubLevel.toString())
                penetrateInfoEntry.values.put("heytap_fansclub_medal_name", it["heytap_fansclub_medal_name"])
            }
        }

        return penetrateInfoEntry
    }

    /**
     * 用于解析V4协议
     */
    override fun parserPenetrateInfoV4(xmlChannelMessage: XmlChannelMessage?, xml: String?): PenetrateInfoEntry {
        val penetrateInfoEntry = super.parserPenetrateInfoV4(xmlChannelMessage, xml)
        xmlChannelMessage?.let {
            if(!FP.empty(xmlChannelMessage.values)) {
                if (penetrateInfoEntry.values == null) {
                    penetrateInfoEntry.values = HashMap()
                }
                // Message values are merged over what the base parser produced, so for equal keys
                // the message's value wins.
                penetrateInfoEntry.values.putAll(xmlChannelMessage.values)
            }
        }
        return penetrateInfoEntry
    }

    override fun createMedalEntry(message: ChannelMessage?, penetrateInfoEntry: PenetrateInfoEntry?) {
        penetrateInfoEntry?.let {
            // With no values no medal is added; this return leaves only the let block.
            if(FP.empty(it.values)) return@let

            // Both keys must be present for the privilege medal. The privilege and fans-club
            // checks are independent, so one message can receive both medals.
            if (it.values.containsKey("op_privilege_nick_color") && it.values.containsKey("op_privilege_user_level")) {
                val opPrivilegeEntry = OPPrivilegeEntry(it.values["op_privilege_nick_color"] as String?,it.values["op_privilege_user_level"] as String?)
                opPrivilegeEntry.priority = 1005
                opPrivilegeEntry.subProiorty = 1003
                opPrivilegeEntry.setParserType(12)
                opPrivilegeEntry.setNote("[heytap_user_level]")
                addMedalEntryToMessageMap(message, opPrivilegeEntry)
            }
            if (it.values.containsKey("heytap_fansclub_level") && it.values.containsKey("heytap_fansclub_medal_name")) {
                //粉丝团勋章信息
                val fansclubLevel = StringUtils.safeParseInt(it.values["heytap_fansclub_level"] as String?)
                // A null name becomes an empty string before the fans-club entry is built.
                val medalName = it.values["heytap_fansclub_medal_name"] as String??: ""
                val fansclubMedalEntry = HeytapFansClubEntry(fansclubLevel, medalName)
                fansclubMedalEntry.subProiorty = 1007
                fansclubMedalEntry.priority = 1006
                fansclubMedalEntry.setParserType(13)
                fansclubMedalEntry.setNote("[heytap_user_fansclub]")
                addMedalEntryToMessageMap(message, fansclubMedalEntry)
            }
        }
    }

    override fun subscribeChatMedal(uid: String?, medalTypes: List<MedalConfig.MedalType>?): List<String> {
        val xmlMedals = super.subscribeChatMedal(uid, medalTypes)

        medalTypes?.let {
            for(medal in it) {
                // Only the two OPPO medal types are handled here; every other type is left with
                // whatever the base method returned.
                when (medal) {
                    MedalConfig.MedalType.oppo_privilege -> {
                        // XML is added only when the installed MedalXmlConstructor instance is an
                        // OPMedalXmlConstructor. The result is added even when it is an empty
                        // string.
                        if(MedalXmlConstructor.getInstance() is OPMedalXmlConstructor){
                            val xmlConstructor = MedalXmlConstructor.getInstance() as OPMedalXmlConstructor
                            val privilegeXml = xmlConstructor.createOPPrivilegeXml()
                            xmlMedals.add(privilegeXml)
                        }
                    }
                    MedalConfig.MedalType.heytap_fancclub -> {
                        if(MedalXmlConstructor.getInstance() is OPMedalXmlConstructor) {
                            val xmlConstructor = MedalXmlConstructor.getInstance() as OPMedalXmlConstructor
                            val fansclubXml = xmlConstructor.createOPFansclubXml()
                            xmlMedals.add(fansclubXml)
                        }
                    }
                }
            }
        }
        return xmlMedals
    }
}
