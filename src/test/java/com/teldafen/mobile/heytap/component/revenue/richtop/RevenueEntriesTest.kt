/*
 * Checks, under Robolectric, the revenue entries of LiveTemplateActivity opened in the "heytap"
 * scene for channel 777. setUp packs a last-week winners payload and installs one server handler.
 * The handler answers rank-number queries only for aid 777 and answers winner requests with the
 * packed bytes. setUp then starts the plugin's audience entry and builds the room, so every test
 * begins after these first requests have been answered. Tests look at the live component's module
 * list, the rank and week-star entries, the pages they open, and the winners lookup by gift id.
 * tearDown destroys the room and sends the destroy action.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarRankRsp_EventArgs
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.revenue.liverank.HeyTapLiveRankActivity
import com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.live.livetemplate.LiveComponentPresenter
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.weekstar.core.WeekStarProtocol
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragment
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The live template component's modules and the rich-top, live-rank and week-star entries. */
@RunWith(RobolectricTestRunner::class)
class RevenueEntriesTest {
    private lateinit var room: ActivityController<LiveTemplateActivity>
    private val activity get() = room.get()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        ChannelLinkCore.INSTANCE.setChannel(777L, 777L)
        // The count 2 is pushed first, followed by the two string maps it counts.
        val winners = Pack().push(2)
        // Gift type "20" maps to nick "A20", which the winners test looks up later.
        MarshalContainer.marshalMapStringString(winners, mapOf("type" to "20", "anchor_nick" to "A20"))
        MarshalContainer.marshalMapStringString(winners, mapOf("type" to "0", "anchor_nick" to "none"))
        LiveServer.setHandler { req ->
            if (req is OPRank.AnchorRankNumReq && req.aid == 777L) {
                LiveServer.send(OPRank.AnchorRankNumResp().apply { rankListStatus = 1; rankListType = "day"; rankNum = 12 })
            }
            if (req is HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerReq) {
                // The reply is sent raw, addressed by the request's max type and the winners min
                // type, with the packed maps as payload.
                LiveServer.send(req.maxType, HeyTapWeekStarProtocol.MinMsgType.CONSUMEWEEKRANK_LASTWEEK_WINNER_MIN_RSP, winners.toBytes())
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        // Building the room sends the rank, week-star and winners requests that later tests check
        // with lastRequest.
        room = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup()
        idle()
    }

    @After
    fun tearDown() {
        room.pause().stop().destroy()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = activity.findViewById<TextView>(id)

    /** 34: the template's own four modules run beside the host's. */
    @Test
    fun liveComponentRunsItsOwnModulesBesideTheHosts() {
        val live = activity.supportFragmentManager.fragments.first { it is OPLiveComponent } as OPLiveComponent
        // Modules are keyed by class name, so a missing key throws at the !! below.
        val modules = (live.presenter as LiveComponentPresenter).moduleManager.modules
        val own = listOf(
            "com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopModule",
            "com.teldafen.mobile.heytap.gift.OPGiftStreamLightModule",
            "com.teldafen.mobile.heytap.gift.OPGiftModule",
            "com.teldafen.mobile.heytap.gift.broadcast.HeyTapFullServiceBroadcastModule")
        // Each of the template's own modules is registered under its own class name.
        own.forEach { assertEquals(it, modules[it]!!.javaClass.name) }
        // The host's PK module sits in the same map.
        assertTrue(modules.containsKey("com.yy.live.module.pk.PKModule"))
        // Running: the rich-top module built its entry into the component.
        assertTrue(live.view!!.findViewById<View>(R.id.new_richtop_layout) != null)
    }

    /** 35: the rank entry shows the current anchor's rank and follows its broadcasts; a click opens the rank. */
    @Test
    fun rankEntryShowsTheAnchorsRankAndItsChanges() {
        val rank = text(R.id.tv_rank_live)
        // The query went out during setUp, for the channel's anchor.
        assertEquals(777L, LiveServer.lastRequest(OPRank.AnchorRankNumReq::class.java).aid)
        idle()
        assertEquals(View.VISIBLE, rank.visibility)
        // The reply's day type and rank 12 are shown.
        assertEquals("日榜  12", rank.text.toString())

        // A broadcast for anchor 888 is ignored.
        LiveServer.send(OPRank.AnchorRankChangeBroadcast().apply { aid = 888L; rankListType = "week"; rankNum = 3 })
        idle()
        assertEquals("日榜  12", rank.text.toString())
        LiveServer.send(OPRank.AnchorRankChangeBroadcast().apply { aid = 777L; rankListType = "week"; rankNum = 3 })
        idle()
        assertEquals("周榜  3", rank.text.toString())
        // A type of "none" gives the generic label with a trailing space and no number.
        LiveServer.send(OPRank.AnchorRankChangeBroadcast().apply { aid = 777L; rankListType = "none"; rankNum = 5 })
        idle()
        assertEquals("排行榜 ", rank.text.toString())

        rank.performClick()
        val started = shadowOf(activity).nextStartedActivity
        // Clicking the entry starts the rank screen.
        assertEquals(HeyTapLiveRankActivity::class.java.name, started.component!!.className)
        // The rich-top screen opens for the channel the user is in.
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle()
        activity.findViewById<View>(R.id.new_richtop_layout).performClick()
        val richTop = shadowOf(activity).nextStartedActivity
        assertEquals(HeyTapRichTopActivity::class.java.name, richTop.component!!.className)
        // The rich-top intent carries the ids of the channel that was joined.
        assertEquals(listOf(1001L, 2002L), listOf(richTop.getLongExtra("topCid", 0), richTop.getLongExtra("subCid", 0)))
    }

    /** 35: a status-0 answer hides the rank entry; leaving the channel hides both entries. */
    @Test
    fun rankEntryHidesOnStatusZeroAndOnLeave() {
        // The status-0 reply is installed before the join, so the join's query gets it.
        LiveServer.setHandler { req ->
            if (req is OPRank.AnchorRankNumReq) {
                LiveServer.send(OPRank.AnchorRankNumResp().apply { rankListStatus = 0; rankListType = "day"; rankNum = 4 })
            }
        }
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle()
        // Status 0 hides the rank entry whatever type and number come with it.
        assertEquals(View.GONE, text(R.id.tv_rank_live).visibility)
        // A week-star answer of 0 shows the week-star entry, so leaving has a visible entry to
        // hide.
        RxBus.getDefault().post(IWeekStarClient_onWeekStarRankRsp_EventArgs(0))
        idle()
        assertEquals(View.VISIBLE, text(R.id.weekstarTv).visibility)
        // Leaving the channel hides the week-star entry again.
        ChannelLinkCore.INSTANCE.leaveChannel()
        idle()
        assertEquals(View.GONE, text(R.id.weekstarTv).visibility)
    }

    /** 35, 36: the week-star entry asks for the anchor's week star, shows on a 0 answer and opens the page. */
    @Test
    fun weekStarEntryOpensThePageWhichClosesOnItsEventAndOnLiveFinish() {
        // The week-star query asks about anchor 777.
        assertEquals(777L, LiveServer.lastRequest(WeekStarProtocol.WeekStarRankReq::class.java).anchorUid)
        assertEquals(View.GONE, text(R.id.weekstarTv).visibility)
        RxBus.getDefault().post(IWeekStarClient_onWeekStarRankRsp_EventArgs(0))
        idle()
        val entry = text(R.id.weekstarTv)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HeyTapWeekStarActivity::class.java.name, started.component!!.className)

        // The page is built from the captured intent, as Robolectric does not start it.
        val page = Robolectric.buildActivity(HeyTapWeekStarActivity::class.java, started).setup()
        idle()
        // The web page is the first child of the week-star fragment.
        val web = page.get().supportFragmentManager.findFragmentByTag(HeyTapWeekStarFragment.TAG)!!
            .childFragmentManager.fragments.first() as WebViewFragment
        // The page's URL carries the anchor uid.
        assertTrue(web.url.contains("anchoruid=777"))
        // The rule page.
        page.get().findViewById<View>(R.id.ws_iv_notice).performClick()
        idle()
        assertTrue(page.get().supportFragmentManager.fragments.any { it is HeyTapWeekStarRuleFragment })
        // The close event finishes the page.
        RxBus.getDefault().post(CloseWeekStarFragment(true))
        idle()
        assertTrue(page.get().isFinishing)

        // A second page from the same intent checks that a live-finish notice from the server also
        // closes it.
        val other = Robolectric.buildActivity(HeyTapWeekStarActivity::class.java, started).setup()
        LiveServer.send(ClientVideo.LiveFinishNotify())
        idle()
        assertTrue(other.get().isFinishing)
    }

    /** 36: last week's winners are requested and served by gift id. */
    @Test
    fun lastWeekWinnersAreServedByGiftId() {
        // The winners request went out during setUp.
        assertTrue(LiveServer.lastRequest(HeyTapWeekStarProtocol.ConsumeWeekRankLastWeekWinnerReq::class.java) != null)
        val core = ICoreManagerBase.getCore(IHeyTapWeekStarCore::class.java)
        // The nick is found by matching the gift id against each map's "type" value.
        assertEquals("A20", core.weekWinnerAnchorNickByGiftId(20))
        assertEquals("", core.weekWinnerAnchorNickByGiftId(0))
    }
}
