/*
 * Drives the audience list of a live room end to end against a fake server, with no real network.
 * setUp logs in uid 10001 and installs a handler that answers every audience-list request with the
 * current `reply` array. It then starts the plugin entry and builds a LiveTemplateActivity with
 * the "heytap" scene. Each test sets `reply` and calls join(). It then reads what the RecyclerView
 * shows through contributions(), crowns() and cardUidAt(). Pushes and RxBus events are posted
 * directly, and the main looper is idled after each step so queued UI work runs before assertions.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import protocol.server.nano.OPAudienceList

@RunWith(RobolectricTestRunner::class)
class OPOnlineAudienceTest {
    /**
     * Rebuilt for every test in setUp and taken through pause, stop and destroy in tearDown.
     */
    private lateinit var controller: ActivityController<LiveTemplateActivity>
    /**
     * The handler reads this field when a request arrives, not when the handler is installed, so a
     * test can change the answer after setUp. JUnit makes a new instance per test, so a test that
     * never sets it gets an empty list.
     */
    private var reply: Array<OPAudienceList.AudienceItem> = emptyArray()

    /**
     * Builds a server list entry where only uid and consumeTotal matter to the assertions; the
     * avatar is always empty.
     */
    private fun item(uid: Long, consume: Long) = OPAudienceList.AudienceItem().apply {
        this.uid = uid
        avatar = ""
        consumeTotal = consume
    }

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        // Only PAudienceListReq is answered; any other request the room sends goes unanswered.
        LiveServer.setHandler { req ->
            if (req is OPAudienceList.PAudienceListReq) {
                LiveServer.send(OPAudienceList.PAudienceListRsp().apply { audienceList = reply })
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // The start action is sent before the activity is built, and tearDown sends the matching
        // destroy action after the activity is destroyed.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        controller = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    private fun join() {
        // The request is expected to carry the first setChannel value as uid and the two
        // joinChannel ids as top and sub channel, as the first test checks. Idling then lets the
        // answered list reach the view.
        ChannelLinkCore.INSTANCE.setChannel(5001L, 5001L)
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, controller.get())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun list(): RecyclerView {
        val rv = controller.get().findViewById<RecyclerView>(R.id.rv_audience_list)
        // Measuring and laying out with a fixed exact size makes the RecyclerView create its
        // children; childCount covers only laid-out children, so the 4000-pixel width decides how
        // many positions the helpers can see.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 200)
        return rv
    }

    /** The contribution each shown position displays ("" where it is hidden). */
    private fun contributions(): List<String> = list().let { rv ->
        (0 until rv.childCount).map {
            val tv = rv.getChildAt(it).findViewById<TextView>(R.id.tv_audience_contribution)
            if (tv.visibility == View.VISIBLE) tv.text.toString() else ""
        }
    }

    /**
     * True for each laid-out position whose crown view is VISIBLE.
     */
    private fun crowns(): List<Boolean> = list().let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.iv_audience_crown).visibility == View.VISIBLE }
    }

    @Test
    fun joinRequestsTheListAndShowsItSortedWithTheUserAndCrowns() {
        // The logged-in user 10001 is absent from the reply. Ordered by contribution this gives
        // uid 2 (12,345, shown as "1.2万"), uid 1 (500), then the user and uid 3, both at 0 with
        // their values hidden.
        reply = arrayOf(item(1, 500), item(2, 12_345), item(3, 0))
        join()

        val req = LiveServer.lastRequest(OPAudienceList.PAudienceListReq::class.java)
        assertEquals(listOf(5001L, 1001L, 2002L), listOf(req.uid, req.topcid, req.subcid))
        // By contribution, the user (0) ahead of another 0.
        assertEquals(listOf("1.2万", "500", "", ""), contributions())
        // Only the first two positions, which are the two nonzero contributors here, carry a
        // crown.
        assertEquals(listOf(true, true, false, false), crowns())

        // Position 0 holds the top contributor, uid 2.
        assertEquals(2L, cardUidAt(0))
    }

    /** Clicks the shown position and returns the uid of the personal card it opened. */
    private fun cardUidAt(position: Int): Long {
        // The RecyclerView is laid out before the child is read, and idling afterwards lets
        // pending work settle before the click.
        val item = list().getChildAt(position)
        shadowOf(Looper.getMainLooper()).idle()
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest card is taken with last(), because earlier cards may still be attached. The
        // card is dismissed and the looper idled so the next call starts clean.
        val card = controller.get().supportFragmentManager.fragments.filterIsInstance<OPPersonalCardComponent>().last()
        card.dismissAllowingStateLoss()
        shadowOf(Looper.getMainLooper()).idle()
        return card.arguments!!.getLong("personal_card_uid")
    }

    @Test
    fun userBehindTheTopTenIsInsertedEleventh() {
        // Twelve entries: uids 1..12 contributing 100..111. The top ten are uid 12 (111) down to
        // uid 3 (102). The user is inserted at index 10, then uid 2 (101) and uid 1 (100) follow,
        // and all three show no value.
        reply = Array(12) { item(it + 1L, 100L + it) }
        join()

        assertEquals((111 downTo 102).map { "$it" } + listOf("", "", ""), contributions())
        // Index 10 is the user and index 11 is uid 2, matching the insertion traced above.
        assertEquals(10001L, cardUidAt(10))
        assertEquals(2L, cardUidAt(11))
    }

    @Test
    fun pushReplacesTheListThenSlipHidesAndLeaveClears() {
        join()
        // A pushed list that already contains the user (10001) is shown as given, two entries with
        // 2,000,000 as "200万", and no extra user row is added.
        LiveServer.send(OPAudienceList.NotifyRoomUserList().apply { audienceList = arrayOf(item(7, 2_000_000), item(10001, 3)) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("200万", "3"), contributions())

        // A later reply does not overwrite the pushed list.
        reply = arrayOf(item(8, 9))
        // Posts the channel-info update with `reply` changed to uid 8; the assertion below expects
        // the pushed list to stay.
        RxBus.getDefault().post(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs(
            ChannelLinkCore.INSTANCE.currentChannelInfo))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("200万", "3"), contributions())

        // A slip to channel 6001 hides the list as INVISIBLE, not GONE, and empties the adapter.
        RxBus.getDefault().post(ISlipChannel_onSlipStart_EventArgs(6001L))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, list().visibility)
        assertEquals(0, list().adapter!!.itemCount)

        // A push that arrives after the slip, followed by leaving the channel, still leaves the
        // adapter empty.
        LiveServer.send(OPAudienceList.NotifyRoomUserList().apply { audienceList = arrayOf(item(7, 1)) })
        shadowOf(Looper.getMainLooper()).idle()
        ChannelLinkCore.INSTANCE.leaveChannel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list().adapter!!.itemCount)
    }
}
