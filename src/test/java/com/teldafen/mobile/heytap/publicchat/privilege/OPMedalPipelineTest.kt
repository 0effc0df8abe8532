/*
 * Round-trips chat medals. subscribeChatMedal writes the sender's privilege and fans-club medals
 * as XML. parserPenetrateInfoV4 and createMedalEntry then read that XML back into a fresh
 * ChannelMessage's medalMap. The privilege comes from IUserPrivilegeCore and the fans-club medal
 * from MedalCore, and both are set before send() so the written XML reflects them.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalCore
import com.yy.mobile.publicchat.HeytapFansClubEntry
import com.yy.mobile.publicchat.OPPrivilegeEntry
import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OPMedalPipelineTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Every test starts with a fans-club medal of level 5 named "Fans" under this key, unless
        // it overrides it.
        MedalCore.INSTANCE.setMedal("fansSubbiz", IMedalCore.MedalInfo().apply { level = 5; extend["fanName"] = "Fans" })
    }

    @Test
    fun medalXmlWrittenOnSendIsReadBackIntoEntries() {
        // Level 3 with the flag false is expected to read back as an empty nick colour and level
        // "3".
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).requestUserPrivilege(UserPrivilegeInfo(3, false, false))

        val message = receive(send())

        val privilege = message.medalMap.values.filterIsInstance<OPPrivilegeEntry>().single()
        assertEquals("", privilege.nickColor)
        assertEquals("3", privilege.userLevel)
        val fansClub = message.medalMap.values.filterIsInstance<HeytapFansClubEntry>().single()
        assertEquals("Fans", fansClub.medalName)
        assertEquals(5, fansClub.level)
    }

    @Test
    fun redNickTravelsAndLevelZeroSendsNoPrivilege() {
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).requestUserPrivilege(UserPrivilegeInfo(12, true, false))
        // With the flag true, the nick colour read back is #FF3649.
        assertEquals("#FF3649", receive(send()).medalMap.values.filterIsInstance<OPPrivilegeEntry>().single().nickColor)

        // Level 0 writes no privilege medal even with the flag set.
        ICoreManagerBase.getCore(IUserPrivilegeCore::class.java).requestUserPrivilege(UserPrivilegeInfo(0, true, false))
        assertTrue(receive(send()).medalMap.values.none { it is OPPrivilegeEntry })
    }

    @Test
    fun fansClubNameWithMarkupAndSlashIsReadBackWhole() {
        // The name holds markup characters, a quote and a slash. The test checks that it survives
        // writing and parsing whole, and that the level is still read as 7.
        MedalCore.INSTANCE.setMedal("fansSubbiz", IMedalCore.MedalInfo().apply { level = 7; extend["fanName"] = "<A&\"/B>" })

        val fansClub = receive(send()).medalMap.values.filterIsInstance<HeytapFansClubEntry>().single()
        assertEquals("<A&\"/B>", fansClub.medalName)
        assertEquals(7, fansClub.level)
    }

    /**
     * The medal pieces returned for sender "10001" are joined into one XML string for parsing.
     */
    private fun send(): String = MedalCenter.getInstance()
        .subscribeChatMedal("10001", listOf(MedalConfig.MedalType.oppo_privilege, MedalConfig.MedalType.heytap_fancclub))
        .joinToString("")

    /**
     * A fresh message per call keeps medals from earlier sends out of the result.
     */
    private fun receive(xml: String): ChannelMessage {
        val message = ChannelMessage()
        val entry = MedalCenter.getInstance().parserPenetrateInfoV4(XmlChannelMessage(), xml)
        MedalCenter.getInstance().createMedalEntry(message, entry)
        return message
    }
}
