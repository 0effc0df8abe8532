/*
 * Checks how the chat list renders a line's spannable. One case is a chat message whose medal XML
 * carries a privilege nick colour and a fans-club medal. The other is an arrival broadcast
 * carrying a privilege level. setUp starts the audience entry, builds the activity and digs the
 * ListView out of the plugin component nested in the chat component's child fragments. Each test
 * feeds in one message, idles the main looper and inspects the spans of the adapter's last item.
 */
package com.teldafen.mobile.heytap.publicchat

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.ListView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.MsgMaxType
import com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastProtocol.MsgMinType
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.medal.MedalCenter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPChatPluginComponentTest {
    private lateinit var list: ListView

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        val chat = activity.supportFragmentManager.fragments.first { it is OPChatEmotionComponent }
        // The plugin component is a child fragment of the chat component, not of the activity.
        val plugin = chat.childFragmentManager.fragments.first { it is OPChatPluginComponent }
        // The ListView is taken as the first child of the plugin's root view; any other layout
        // makes this cast fail.
        list = (plugin.view as ViewGroup).getChildAt(0) as ListView
    }

    @After
    fun tearDown() {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    @Test
    fun chatLineShowsItsMedalsAndPrivilegeNickColour() {
        // The privilege data is a colour and a number separated by a slash, and only the colour is
        // asserted. The fans-club data "Fans/5" is expected to render as "Fans 5".
        val xml = "<extra id=\"OpPrivilegeKey\"><img data=\"#FF3649/12\"></img></extra>" +
            "<extra id=\"OpFansclubKey\"><img data=\"Fans/5\"></img></extra>"
        val message = ChannelMessage().apply { uid = 20002L; nickname = "Ann"; text = "hello" }
        // The XML is parsed into medal entries attached to the message before it is appended, so
        // the rendered line includes them.
        MedalCenter.getInstance().createMedalEntry(message, MedalCenter.getInstance().parserPenetrateInfoV4(XmlChannelMessage(), xml))
        ChannelLinkCore.INSTANCE.appendChannelMsg(message)
        shadowOf(Looper.getMainLooper()).idle()

        val line = list.adapter.getItem(list.adapter.count - 1) as ChannelMessage
        val text = line.spannable.toString()
        // The expected text is the medal text "Fans 5", then the nick, two spaces and the body.
        // endsWith is used because image spans sit before it.
        assertTrue(text, text.endsWith("Fans 5Ann  hello"))
        val medals = line.spannable.getSpans(0, line.spannable.length, ImageSpan::class.java)
        // Every medal image span must start at offset 0, ahead of the nick.
        assertTrue(medals.isNotEmpty() && medals.all { line.spannable.getSpanStart(it) == 0 })
        val nickStart = text.indexOf("Ann")
        // The spans covering the three nick characters must include the privilege colour parsed
        // from the XML.
        val nickColours = line.spannable.getSpans(nickStart, nickStart + 3, ForegroundColorSpan::class.java).map { it.foregroundColor }
        assertTrue(Color.parseColor("#FF3649") in nickColours)
    }

    @Test
    fun arrivalBroadcastShowsItsLevelMedalAndDimmedTail() {
        // extInfo is itself a JSON string, carrying an empty nick colour and privilege level "8".
        val entry = JSONObject().put("uid", 70004L).put("nick", "Dan")
            .put("extInfo", JSONObject().put("op_privilege_nick_color", "").put("op_privilege_user_level", "8").toString())
        val pack = Pack()
        // The broadcast body is a single string: a JSON object whose "list" holds the arrival
        // entries.
        pack.push(JSONObject().put("list", JSONArray().put(entry)).toString())
        LiveServer.send(MsgMaxType.MAX_TYPE_PUBLICCHAT_BROADCAST, MsgMinType.MIN_TYPE_ENTERCHANNEL_BROADCAST, pack.toBytes())
        shadowOf(Looper.getMainLooper()).idle()

        val line = list.adapter.getItem(list.adapter.count - 1) as ChannelMessage
        val text = line.spannable.toString()
        assertTrue(text, text.endsWith("Dan  来了"))
        val medals = line.spannable.getSpans(0, line.spannable.length, ImageSpan::class.java)
        // Every medal span must end at or before the nick, so the medal precedes the name.
        assertTrue(medals.isNotEmpty() && medals.all { line.spannable.getSpanEnd(it) <= text.indexOf("Dan") })
        // The last two characters are the arrival text. One span there must use #80FFFFFF, which
        // is white at alpha 0x80.
        val tail = line.spannable.getSpans(line.spannable.length - 2, line.spannable.length, ForegroundColorSpan::class.java)
        assertTrue(tail.any { it.foregroundColor == Color.parseColor("#80FFFFFF") })
    }
}
