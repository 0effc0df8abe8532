/*
 * Checks, under Robolectric with native graphics, the live-rank screen and the room's rank entry.
 * The first test calls the rank action API from a plain activity, captures the intent that call
 * starts, and builds the rank activity from it. It then checks the web fragment's URL as the tabs
 * are clicked and saves a screenshot. The second test answers the rank-number query with a fake
 * server handler, attaches the rich-top access to an activity, and follows the entry's text
 * through rank broadcasts. It also checks the banner posted for an up-rank broadcast and the
 * intent the entry starts. setUp resets the shared fake server and initialises the plugin. No
 * teardown is defined.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.OP2YYLiveRankAction
import com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapRichTopAccess
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.banner.BannerInfo
import com.yy.mobile.ui.richtop.RichTopAccess
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragment
import com.yymobile.core.UriProvider
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveRankTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun rankScreenShowsTheAnchorTabAndSwitchesToTheGuardTab() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ApiBridge.getApi(OP2YYLiveRankAction::class.java)!!.gotoLiveRank(host, "month")
        // Robolectric does not start the activity, so the intent is taken from the shadow and used
        // to build the screen by hand.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(HeyTapLiveRankActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(HeyTapLiveRankActivity::class.java, intent).setup().get()
        idle()
        // The rank fragment sits under the activity's name as tag, and the web fragment sits in
        // its child manager under HeyTapLiveRankFragment.TAG.
        val fragment = activity.supportFragmentManager.findFragmentByTag("HeyTapLiveRankActivity") as HeyTapLiveRankFragment
        val web = fragment.childFragmentManager.findFragmentByTag(HeyTapLiveRankFragment.TAG) as WebViewFragment
        // The screen opens on the anchor tab.
        assertEquals(String.format(UriProvider.RANK_ANCHOR_URL, "2"), web.url)
        screenshot(activity, "liverank.png")

        val anchor = activity.findViewById<TextView>(R.id.tab_anchor)
        val guard = activity.findViewById<TextView>(R.id.tab_guard)
        // Switching tabs loads the other URL in the same web fragment and moves the selected state
        // to the clicked tab.
        guard.performClick()
        assertEquals(String.format(UriProvider.RANK_GUARD_URL, "1"), web.url)
        assertTrue(guard.isSelected && !anchor.isSelected)
        anchor.performClick()
        assertEquals(String.format(UriProvider.RANK_ANCHOR_URL, "2"), web.url)

        activity.findViewById<View>(R.id.rich_back_nav).performClick()
        // The back view finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun roomRankEntryFollowsTheServerAndOpensTheRankScreen() {
        // Rank-number queries are answered with status 1, type "week" and rank 3.
        LiveServer.setHandler { req ->
            if (req is OPRank.AnchorRankNumReq) {
                LiveServer.send(OPRank.AnchorRankNumResp().apply { rankListStatus = 1; rankListType = "week"; rankNum = 3 })
            }
        }
        val banners = mutableListOf<BannerInfo>()
        // Collects every BannerInfo posted on the default bus until it is disposed below.
        val sub = RxBus.getDefault().register(BannerInfo::class.java).subscribe { banners.add(it) }
        // The channel id set here must come back as the query's aid.
        ChannelLinkCore.INSTANCE.setChannel(9L, 9L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The access is attached to the activity before its view is created.
        val access = HeyTapRichTopAccess(RichTopAccess.EnvType.LIVE).apply { attach(activity) }
        val entry = access.onCreateView(activity.layoutInflater, FrameLayout(activity)).findViewById<TextView>(R.id.tv_rank_live)
        // Idling lets the query go out and its reply reach the entry.
        idle()

        assertEquals(9L, LiveServer.lastRequest(OPRank.AnchorRankNumReq::class.java).aid)
        assertEquals(View.VISIBLE, entry.visibility)
        // The label chosen by the type, two spaces, then the rank number.
        assertEquals("周榜  3", entry.text.toString())

        // A broadcast for another anchor leaves the entry unchanged.
        LiveServer.send(OPRank.AnchorRankChangeBroadcast().apply { aid = 8; rankListType = "day"; rankNum = 1 })
        idle()
        assertEquals("周榜  3", entry.text.toString())
        // A broadcast for the current anchor replaces both the label and the number.
        LiveServer.send(OPRank.AnchorRankChangeBroadcast().apply { aid = 9; rankListType = "day"; rankNum = 1 })
        idle()
        assertEquals("日榜  1", entry.text.toString())

        // An up-rank broadcast is turned into a BannerInfo carrying its content and sid.
        LiveServer.send(OPRank.UpRankBroadcast().apply { sid = 5; content = "up to 1" })
        idle()
        // The subscription is disposed before the checks, so the list holds exactly what was
        // posted until now.
        sub.dispose()
        assertEquals("up to 1", banners.single().content)
        assertEquals(5L, banners.single().sid)

        entry.performClick()
        // The rank screen opens on the type from the latest broadcast, not the first reply.
        assertEquals("day", shadowOf(activity).nextStartedActivity.getStringExtra("rank_type"))
    }

    private fun screenshot(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView
        // Each size is raised to at least 1, because createBitmap rejects a width or height of
        // zero.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // The PNG is written to the target directory, which is created first if it is missing.
        FileOutputStream(File("target", name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
