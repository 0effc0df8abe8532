/*
 * Tests how the public chat broadcast core turns arrivals into channel lines. Joining a channel
 * shows the user's own arrival and sends it as PMobileEnterChannelReq. enterChannelTextRequest
 * shows the own arrival with custom text. Incoming arrival broadcasts and entrance messages also
 * become lines. setUp logs in with uid 0 and sets an anonymous uid of 777, so the own-arrival
 * tests run as a guest whose nick comes out as 游客. Assertions read only the text of
 * ChannelLinkCore's shared message list, which setUp clears.
 */
package com.teldafen.mobile.heytap.publicchat.broadcast

import android.os.Looper
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.MsgMaxType
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.MsgMinType
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.user.tag.domain.pb.mobile.nano.UserTagPro
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.publicchat.EnterChannelMessage
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPPublicChatBroadcastCoreTest {
    /**
     * Re-read on every access, so each assert sees the list as it is at that moment.
     */
    private val lines get() = ChannelLinkCore.INSTANCE.channelMessages.map { it.text }

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(0)
        LoginUtil.setAnonymousUid(777L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        ChannelLinkCore.INSTANCE.channelMessages.clear()
    }

    @Test
    fun joinShowsAndSendsTheOwnArrival() {
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, null)
        shadowOf(Looper.getMainLooper()).idle()

        // The own arrival line joins nick and text with two spaces, while broadcast lines use one.
        assertEquals(listOf("游客  来了"), lines)
        assertEquals(777L, (ChannelLinkCore.INSTANCE.channelMessages[0] as EnterChannelMessage).uid)
        val req = LiveServer.lastRequest(OPPublicChatBroadcastProtocol.PMobileEnterChannelReq::class.java)
        assertEquals("游客", req.jsonStr.getString("nick"))
        // The request body is JSON carrying the same nick and anonymous uid that the local line
        // shows.
        assertEquals(777L, req.jsonStr.getLong("uid"))
    }

    @Test
    fun ownArrivalWithTextStartsWithTheNick() {
        ICoreManagerBase.getCore(IPublicChatBroadcastCore::class.java).enterChannelTextRequest("点了一首歌", "")
        shadowOf(Looper.getMainLooper()).idle()

        // Custom text replaces the arrival text and is joined to the nick by a single space.
        assertEquals(listOf("游客 点了一首歌"), lines)
    }

    @Test
    fun broadcastListSkipsIgnoredAndOwnEntries() {
        // Logging in as 10001 makes the entry with that uid count as the user's own, so it is
        // skipped.
        LoginUtil.login(10001L)
        val list = JSONArray()
            .put(JSONObject().put("uid", 1L).put("nick", "Ann").put("extInfo", JSONObject().put("from", "share").toString()))
            .put(JSONObject().put("uid", 2L).put("nick", "Hidden").put("ignore", 1))
            .put(JSONObject().put("uid", 10001L).put("nick", "Me"))
            .put(JSONObject().put("uid", 3L).put("nick", "Bob"))
        val pack = Pack()
        pack.push(JSONObject().put("list", list).toString())
        // The asserts follow without a looper idle, so this path appends its lines synchronously.
        LiveServer.send(MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST, MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST, pack.toBytes())

        // Hidden is dropped for ignore=1 and Me as the user's own uid; the remaining entries keep
        // their order.
        assertEquals(listOf("Ann 来了", "Bob 来了"), lines)
        // The "from" value from the entry's extInfo JSON ends up in the line's tailMap.
        assertEquals("share", ChannelLinkCore.INSTANCE.channelMessages[0].tailMap["from"])
    }

    @Test
    fun entranceMessageBecomesAnArrivalLine() {
        // The uid arrives as the string "42" in the info map and is expected back as a long.
        LiveServer.send(UserTagPro.EntranceMsg().apply {
            nick = "Cid"
            info = hashMapOf("uid" to "42", "from" to "push")
        })

        val line = ChannelLinkCore.INSTANCE.channelMessages.single()
        assertEquals("Cid  来了", line.text)
        assertEquals(42L, line.uid)
        assertEquals("push", line.tailMap["from"])
    }
}
