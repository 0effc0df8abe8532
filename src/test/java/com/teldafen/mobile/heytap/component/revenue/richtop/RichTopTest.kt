/*
 * Robolectric tests drive the rich-top page from opening to showing its answers. setUp points
 * BasicConfig at the test application, clears LiveServer's recorded traffic, logs in uid 5 and
 * initializes the plug-in entry point, after which ApiBridge can hand out OP2YYRichTopAction.
 * openRichTop asks that action to start the page from a host activity, builds the page from the
 * recorded intent and drains the main looper so the page sends its requests. Tests then post
 * rich-top events on PluginBus, idle the looper again and inspect the list found by a depth-first
 * search of the view tree.
 */
package com.teldafen.mobile.heytap.component.revenue.richtop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopGift_EventArgs
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTop_EventArgs
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.OP2YYRichTopAction
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.richtop.core.RichTopGiftInfo
import com.yy.mobile.ui.richtop.core.RichTopInfo
import com.yy.mobile.ui.richtop.core.RichTopProtocol
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * NATIVE graphics mode makes Robolectric really draw views, so screenshot writes the rendered page
 * rather than an empty bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RichTopTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(5L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    /**
     * Drains every task queued on the paused main looper; tests call it after each post, click or
     * recreate so the queued main-thread work has run before they assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * gotoRichTop with channel ids 11 and 22 only records the start intent on the host under
     * Robolectric, so the page activity is built from nextStartedActivity by hand. The controller
     * is returned rather than the activity so a test can recreate the page.
     */
    private fun openRichTop(): ActivityController<HeyTapRichTopActivity> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ApiBridge.getApi(OP2YYRichTopAction::class.java)!!.gotoRichTop(host, 11L, 22L)
        val page = Robolectric.buildActivity(HeyTapRichTopActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        return page
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in child order, and null for a leaf or a tree without one.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findList(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun richTopAsksForTheChannelsListsAndShowsTheAnswers() {
        val activity = openRichTop().get()
        // lastRequest gives the most recent recorded request of each class; both must carry the
        // top and sub channel ids passed to gotoRichTop, checked together as one list.
        val week = LiveServer.lastRequest(RichTopProtocol.WeekRankReq::class.java)
        val gift = LiveServer.lastRequest(RichTopProtocol.MyGiftReq::class.java)
        assertEquals(listOf(11L, 22L, 11L, 22L), listOf(week.topSid, week.subSid, gift.topSid, gift.subSid))

        val richest = RichTopInfo().apply { rank = 1; nick = "Ann"; contribution = 900; level = 3 }
        val rose = RichTopGiftInfo().apply { giftName = "rose"; count = 2 }
        // Both answers are posted before the looper runs, so the list is checked only once both
        // have been handled.
        PluginBus.get().post(IRichTopClient_onQueryRichTop_EventArgs(mutableListOf(richest)))
        PluginBus.get().post(IRichTopClient_onQueryRichTopGift_EventArgs(mutableListOf(rose)))
        idle()
        val list = findList(activity.window.decorView)!!
        assertSame(richest, list.adapter.getItem(0))
        // With one weekly entry at position 0, the gift entry sits two positions later at 2, and
        // both are the very objects that were posted.
        assertSame(rose, list.adapter.getItem(2))
        assertEquals("Ann", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.tv_nickname).text.toString())
        // The loading progress is hidden once the answers have arrived.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_progress).visibility)
        screenshot(activity)

        // No one on the weekly list: three placeholder rows.
        PluginBus.get().post(IRichTopClient_onQueryRichTop_EventArgs(mutableListOf()))
        idle()
        assertEquals(1, list.adapter.getItem(3))

        // An error event that carries no arguments must still raise the toast whose text is
        // checked below.
        PluginBus.get().post(IRichTopClient_onQueryRichTopError_EventArgs())
        idle()
        assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noticeOpensTheTipsDialog() {
        val activity = openRichTop().get()
        activity.findViewById<View>(R.id.iv_notice).performClick()
        idle()
        // The tips dialog is looked up by its fragment tag; isShowing holds only after the click's
        // work has run on the looper.
        val tips = activity.supportFragmentManager.findFragmentByTag("OPCommonDialog") as DialogFragment
        assertTrue(tips.dialog!!.isShowing)
    }

    @Test
    fun noticeTappedTwiceThenRotatedKeepsOnePage() {
        val page = openRichTop()
        // Both clicks happen before the looper runs, so whatever they queue is pending together;
        // after recreate the page must still hold exactly one HeyTapRichTopFragment.
        page.get().findViewById<View>(R.id.iv_notice).run { performClick(); performClick() }
        idle()
        page.recreate()
        idle()
        assertEquals(1, page.get().supportFragmentManager.fragments.count { it is HeyTapRichTopFragment })
        // The recreated tips dialog, without its texts, closes.
        assertTrue(page.get().supportFragmentManager.findFragmentByTag("OPCommonDialog") == null)
    }

    /**
     * Draws the decor view into an ARGB bitmap and writes it as target/richtop.png, relative to
     * the working directory, creating the folder first.
     */
    private fun screenshot(activity: FragmentActivity) {
        val root = activity.window.decorView
        // coerceAtLeast(1) is needed because createBitmap throws on a zero width or height, which
        // the decor view has if it was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect; use closes the stream
        // even if compress throws.
        FileOutputStream(File("target", "richtop.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
