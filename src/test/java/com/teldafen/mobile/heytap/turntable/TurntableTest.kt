/*
 * Robolectric tests of the turntable feature inside a LiveTemplateActivity built for the scene
 * name given in the intent. They cover the entrance bead that appears when the server answers the
 * entrance query, the dial component the bead opens, how the dial closes while a draw runs, and
 * the JS call that opens the gift panel. setUp clears the gift config and the Middleware2OPGiftMgr
 * state, logs in 10001, and installs a LiveServer handler that answers every
 * QueryTurntableEnterReq, all before it starts the plugin and builds the activity. Views and
 * fragments are reached from the OPInteractiveExpandComponent fragment down through each level's
 * child fragment manager, and each action is followed by 600 ms of main-looper time.
 */
package com.teldafen.mobile.heytap.turntable

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent
import com.teldafen.mobile.heytap.gift.HeyTapGiftComponent
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr
import com.teldafen.mobile.heytap.gift.OPGiftBead
import com.teldafen.mobile.heytap.gift.OPGiftSelectRecorder
import com.teldafen.mobile.heytap.turntable.core.TurntableProtocol
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.js.JsBinders
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragment
import com.yymobile.core.UriProvider
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.gift.GiftConfigParser
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TurntableTest {
    private lateinit var activity: LiveTemplateActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // These singletons keep their state across tests, so their lists and recorder map are
        // emptied and a new OPGiftSelectRecorder is set; the openGift test reads that recorder.
        GiftConfigParser.getInstance().clear()
        Middleware2OPGiftMgr.instances.paidGiftDataList.clear()
        Middleware2OPGiftMgr.instances.mTurntableGiftSelectRecorderMap.clear()
        Middleware2OPGiftMgr.instances.mGiftSelectRecorder = OPGiftSelectRecorder()
        LoginUtil.login(10001L)
        // The handler answers only the entrance query. It packs a Uint32 0 ahead of a string map
        // whose icon key holds an image address, and sends the bytes back as QUERY_ENTER_RSP of
        // the turntable message type.
        LiveServer.setHandler { req ->
            if (req is TurntableProtocol.QueryTurntableEnterReq) {
                val pack = Pack().push(Uint32(0))
                MarshalContainer.marshalMapStringString(pack, mapOf(TurntableProtocol.KEY_ICON_URL to "https://img.example/dial.png"))
                LiveServer.send(TurntableProtocol.MaxMsgType.MSG_MAX_TYPE_TURNTABLE, TurntableProtocol.MinMsgType.QUERY_ENTER_RSP, pack.toBytes())
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Any channel still joined is left before the main entry runs; the tests join 1001/2002
        // themselves.
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        // The activity is built only after the plugin's main entry has run. bar() and the bead
        // lookups expect the components of the scene named in the extra.
        activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
    }

    /**
     * Advancing the main looper by 600 ms of simulated time also runs tasks delayed up to that
     * point, not only the ones due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * first throws NoSuchElementException when no OPInteractiveExpandComponent is among the
     * activity's fragments.
     */
    private fun bar() = activity.supportFragmentManager.fragments.first { it is OPInteractiveExpandComponent }

    /**
     * Gives null when the dial is not open, which the close test asserts.
     */
    private fun dial() = bar().childFragmentManager.findFragmentByTag(TurntableComponent.TAG) as TurntableComponent?

    private fun tapDialBead() {
        // The dial bead is found by position, as the view right after the gift icon's parent in
        // the same row, so the test depends on that order in the row.
        val giftView = (Necklace.of(activity).getBead(BeadsId.GIFT_ICON) as OPGiftBead).icon.parent as View
        val row = giftView.parent as ViewGroup
        row.getChildAt(row.indexOfChild(giftView) + 1).performClick()
        idle()
    }

    private fun js(method: String, params: String) {
        JsBinders.invoke("ui", method, params, null, activity)
        idle()
    }

    @Test
    fun beadShowsWhenTheServerOpensTheEntranceAndOpensTheTurntablePage() {
        // Before any channel is joined, the bead is hidden.
        assertFalse(Necklace.of(activity).isShown(BeadsId.TURN_TABLE_ICON))
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle()
        // The join sends the entrance query with sub channel 2002, and the handler's reply is what
        // shows the bead.
        assertEquals(2002L, LiveServer.lastRequest(TurntableProtocol.QueryTurntableEnterReq::class.java).subSid)
        assertTrue(Necklace.of(activity).isShown(BeadsId.TURN_TABLE_ICON))

        tapDialBead()
        // The dial holds a WebViewFragment under the same TAG in its own child fragment manager,
        // and that fragment loads OP_TURNTABLE_COMPONENT.
        val page = dial()!!.childFragmentManager.findFragmentByTag(TurntableComponent.TAG) as WebViewFragment
        assertEquals(UriProvider.OP_TURNTABLE_COMPONENT, page.url)

        // An ENTER_BROADCAST carrying only an empty map, without the leading Uint32 of the query
        // reply, hides the bead again.
        val closed = Pack()
        MarshalContainer.marshalMapStringString(closed, emptyMap<String, String>())
        LiveServer.send(TurntableProtocol.MaxMsgType.MSG_MAX_TYPE_TURNTABLE, TurntableProtocol.MinMsgType.ENTER_BROADCAST, closed.toBytes())
        idle()
        assertFalse(Necklace.of(activity).isShown(BeadsId.TURN_TABLE_ICON))
    }

    @Test
    fun dialStaysOpenWhileADrawRunsAndTheJsCloseClosesIt() {
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle()
        tapDialBead()
        // Tells the dial that a draw is running; after that, a click on the outside container must
        // leave the dial added.
        js("isDialRunning", "{\"flag\":true}")
        dial()!!.view!!.findViewById<View>(R.id.outsize_container).performClick()
        idle()
        assertTrue(dial()!!.isAdded)

        // closeDial closes the dial even though the draw flag was last set to true, so dial() then
        // finds no fragment.
        js("closeDial", "{}")
        assertEquals(null, dial())
    }

    @Test
    fun jsOpenGiftOpensThePanelOnTheAssignedGiftsPage() {
        // Adds twelve paid gifts with types 1 to 12; the JS call opens type 11.
        for (t in 1..12) GiftConfigParser.getInstance().addGift(
            GiftConfigParser.PaidGiftConfigItem().apply { type = t; name = "g$t"; price = 100 }, null, false)
        js("openGift", "{\"giftID\":11}")
        val panel = bar().childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent
        // Gift 11 must land on pager page 1, and the recorder must hold index 1 and position 2 for
        // it.
        assertEquals(1, panel.view!!.findViewById<ViewPager>(R.id.gift_selector_viewpager).currentItem)
        val recorder = Middleware2OPGiftMgr.instances.mGiftSelectRecorder!!
        assertEquals(1, recorder.lastSelectIndex)
        assertEquals(2, recorder.lastSelectPosition)
    }
}
