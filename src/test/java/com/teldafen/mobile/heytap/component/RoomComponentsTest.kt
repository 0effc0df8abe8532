/*
 * Checks, under Robolectric, the room's own components in LiveTemplateActivity opened in the
 * "heytap" scene. setUp registers the subscribe recorder and replaces RxJava's computation
 * scheduler with a TestScheduler, so timed work runs only when advance is called. It also makes io
 * work run inline, signs in, sets channel 777, starts the plugin's audience entry and hands the
 * activity a slip channel before building it. idle drains the main looper, advance moves the fake
 * clock and then drains, and join triggers the work that runs when a channel is joined. Tests then
 * inspect views, popup windows, statistic events, stored preferences and recorded requests.
 * tearDown destroys the activity, clears the static slots set here, sends the destroy action and
 * restores RxJava's schedulers.
 */
package com.teldafen.mobile.heytap.component

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPPublicChatGuideWindow
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.popularity.server.msg.nano.HeyTapPopularity
import com.yy.mobile.RxBus
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCore
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import android.graphics.Bitmap
import android.widget.ImageView
import com.duowan.mobile.basemedia.swipe.SwipeDirection
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeGuideWindow
import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.ui.meidabasicvideoview.compat.component.NewAudienceVideoViewFragment
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import java.io.File
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.heytap.report.OPReportTypeDialog
import com.yy.mobile.fansclub.event.FansClubOpenDialogEvent
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import android.arch.lifecycle.ViewModelProviders
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.gift.OPGiftProtocol
import com.teldafen.mobile.heytap.vavany.OPExtensibleVacancyComponent
import com.yy.mobile.ui.profile.encouragegift.EncourageGiftViewModule
import com.yy.mobile.ui.profile.encouragegift.GiftConfigRepository
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGiftView
import com.teldafen.mobile.spdt.Spdt
import com.yymobile.core.slipchannel.SpdtSlipChannel
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.yymobile.core.statistic.HiidoStatisticCore

import java.util.concurrent.TimeUnit

/** The room's own components, opened as the host opens the room (scene "heytap"). */
@RunWith(RobolectricTestRunner::class)
class RoomComponentsTest {
    /**
     * The computation scheduler's only clock. Delays of 8 s, 15 s or 2 min pass instantly through
     * advance, not in real time.
     */
    private val clock = TestScheduler()
    /**
     * One slip channel per test instance. It reaches the activity through the static
     * nextSlipChannel, and the swipe test fills its share stack.
     */
    private val channel = Spdt.of(SpdtSlipChannel::class.java).getInstance(SlipChannelInfo(), null)
    private lateinit var room: ActivityController<LiveTemplateActivity>
    private val activity get() = room.get()

    @Before
    fun setUp() {
        SubscribeActionRecorder.register()
        // Installed before the activity is built, so that every component scheduling computation
        // work gets the TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Trampoline runs io work on the calling thread, so requests it sends are already recorded
        // when the next assertion runs.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        // 777 is the anchor id that later appears in requests, preference keys and subscribe
        // records.
        ChannelLinkCore.INSTANCE.setChannel(777L, 777L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Starts the audience entry before the room is built. tearDown sends the matching destroy
        // action.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        // A static slot read when the activity is created. It is cleared in tearDown so it cannot
        // leak into other tests.
        LiveTemplateActivity.nextSlipChannel = channel
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        room = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup()
        // Runs the fragment commits and posts queued during setup, so the components exist before
        // any test looks for them.
        idle()
    }

    @After
    fun tearDown() {
        room.pause().stop().destroy()
        LiveTemplateActivity.nextSlipChannel = null
        // This static slot is set by the swipe test and cleared here for the same reason as
        // nextSlipChannel.
        NewAudienceVideoViewFragment.audienceVideoViewFragment = null
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
        // Restores the default schedulers, so the TestScheduler does not leak into other test
        // classes.
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun advance(seconds: Long) {
        // For example, advance(8) runs every computation task due within 8 s of the fake clock.
        // The idle that follows then runs whatever those tasks posted to the main thread.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    /**
     * Returns the first fragment of type T and throws if there is none. T must be reified for the
     * is-check to work at run time.
     */
    private inline fun <reified T> component(): T =
        activity.supportFragmentManager.fragments.first { it is T } as T

    private fun join() {
        // Joining sets off the join-time work: the popularity query and the guide and
        // floating-window timers.
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle()
    }

    /** 26: the show event opens the panel; each item reaches what it calls. */
    @Test
    fun bottomPanelOpensOnItsEventAndItsItemsReachTheirTargets() {
        val panel = component<OPBottomExpandFunctionsComponent>()
        // The panel stays hidden until its show event arrives.
        assertEquals(View.GONE, panel.view!!.visibility)
        RxBus.getDefault().post(OP_OnShowBottomExpandFunctionsComponent_EventArgs())
        idle()
        assertEquals(View.VISIBLE, panel.view!!.visibility)

        val grid = first<RecyclerView>(panel.view!!)
        // Without a measure and layout pass, the RecyclerView creates no child rows and childCount
        // stays 0. measure(0, 0) passes UNSPECIFIED specs.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 600)
        fun click(name: String) {
            // Finds the row whose first TextView holds the given label and clicks it. first throws
            // if no row matches.
            val row = (0 until grid.childCount).map { grid.getChildAt(it) }
                .first { first<TextView>(it).text == name }
            row.performClick()
            idle()
        }
        click("清屏")
        // The clear-screen item also hides the panel again.
        assertTrue(BasicFunctionCore.INSTANCE.isScreenElementsHidden)
        assertEquals(View.GONE, panel.view!!.visibility)
        click("在线客服")
        // MobileLiveFeedback keeps the last request it was given.
        assertArrayEquals(intArrayOf(2, -1), MobileLiveFeedback.lastRequest)
        click("反馈")
        // ARouter records every navigated path, so the last one belongs to this click.
        assertEquals(Uri.parse("/PersonalCenter/Feed_Back"), ARouter.getInstance().navigated.last())
        click("举报")
        assertTrue(ShadowDialog.getLatestDialog().let { it is OPReportTypeDialog && it.isShowing })
        click("私聊")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("OPPrivateChatComponent") != null)
    }

    private inline fun <reified T : View> first(v: View): T = find(v, T::class.java)!!

    /**
     * A depth-first search. It returns v itself when v matches, otherwise the first match among
     * its children in order, and null for a leaf that does not match.
     */
    private fun <T : View> find(v: View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), cls) }.firstOrNull()
        else -> null
    }

    /** 27: the bar's beads are registered and shown; the chat guide shows after 8 s, then goes after 3 s. */
    @Test
    fun iconBarRegistersItsBeadsAndShowsTheChatGuideOnce() {
        val necklace = Necklace.of(activity)!!
        // All four beads must be registered with the activity's necklace.
        listOf(BeadsId.GIFT_ICON, BeadsId.MENU_ICON, BeadsId.DANMU_ICON, BeadsId.TURN_TABLE_ICON)
            .forEach { assertNotNull(necklace.getBead(it)) }
        val bar = component<OPInteractiveExpandComponent>()
        assertTrue(bar.view!!.isShown)

        // HiidoStatisticCore keeps events from earlier tests, so counts are compared against a
        // baseline taken first.
        fun shown() = HiidoStatisticCore.INSTANCE.events.count { it == "reportChatGuideShow" }
        val before = shown()
        join()
        // At 7 s after the join nothing has shown. The next second reaches the 8 s mark.
        advance(7)
        assertEquals(before, shown())
        advance(1)
        val guide = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(guide is OPPublicChatGuideWindow && guide.isShowing)
        // Three more seconds close the guide.
        advance(3)
        assertTrue(!guide.isShowing)

        // Another join: the guide was shown once and is not shown again.
        join()
        advance(8)
        // Across both joins, exactly one show was reported.
        assertEquals(before + 1, shown())
    }

    /** 28: popularity comes from the query on join and from the server's broadcast. */
    @Test
    fun headerShowsPopularityFromTheQueryAndTheBroadcast() {
        // Every popularity query is answered with 5321.
        LiveServer.setHandler { req ->
            if (req is HeyTapPopularity.PopularityReq) {
                LiveServer.send(HeyTapPopularity.PopularityResp().apply { popularity = 5321 })
            }
        }
        val header = component<OPProgramInfoComponent>()
        val count = header.view!!.findViewById<TextView>(R.id.tv_online_count)
        // This placeholder shows until a value arrives.
        assertEquals("...人气", count.text.toString())
        join()
        // One second on the fake clock lets the join-time query go out, and the handler answers it
        // at once.
        advance(1)
        // The query carries the anchor id set in setUp.
        assertEquals(777L, LiveServer.lastRequest(HeyTapPopularity.PopularityReq::class.java).aid)
        assertEquals("5321 人气", count.text.toString())

        LiveServer.send(HeyTapPopularity.PopularityBroadcast().apply { popularity = 129999 })
        idle()
        // Large values are shown in units of ten thousand with one decimal. 129999 / 10000 =
        // 12.9999, shown as 12.9, not rounded up to 13.0.
        assertEquals("12.9w 人气", count.text.toString())
    }

    /**
     * Counts events whose names start with the given prefix, so names that carry extra text after
     * it also count.
     */
    private fun reports(name: String) = HiidoStatisticCore.INSTANCE.events.count { it.startsWith(name) }

    /** 28: the subscribe guide shows once, 15 s after the room opens, and goes 3 s later. */
    @Test
    fun subscribeGuideShowsOnceAfterFifteenSeconds() {
        val before = reports("reportSubscribeGuideShow")
        join()
        // Nothing at 14 s. The next second, the fifteenth, shows the guide and adds one report.
        advance(14)
        assertEquals(before, reports("reportSubscribeGuideShow"))
        advance(1)
        val guide = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(guide is OPSubscribeGuideWindow && guide.isShowing)
        assertEquals(before + 1, reports("reportSubscribeGuideShow"))
        advance(3)
        assertTrue(!guide.isShowing)
        // A second join with another 15 s adds no report, because the guide shows only once.
        join()
        advance(15)
        assertEquals(before + 1, reports("reportSubscribeGuideShow"))
    }

    /** 28: the floating window comes 2 min after the join; its button subscribes to the anchor. */
    @Test
    fun floatingWindowComesAfterTwoMinutesAndSubscribes() {
        // Popup windows add their view to the activity's window manager, so counting views whose
        // context is this activity counts open popups.
        fun popups() = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.count { it.context === activity }
        join()
        advance(119)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow !is OPSubscribeFloatingWindow)
        val before = popups()
        advance(1)
        // The check from the view's creation and the join's check both fire: one window shows.
        assertEquals(before + 1, popups())
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as OPSubscribeFloatingWindow
        // The preference under the anchor id holds the day, encoded as year × 1000 + day of year,
        // followed by "_" and the number of windows shown that day.
        assertEquals("${Calendar.getInstance().run { get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR) }}_1", CommonPref.instance().getString("777", ""))
        // The subscribe button sends the request with io on trampoline, so it is recorded by the
        // time the looper has been idled.
        window.contentView.findViewById<View>(R.id.iv_subscribe).performClick()
        idle()
        assertEquals(listOf("1 777"), SubscribeActionRecorder.requests)
    }

    /** 28: a gift sent brings the window at once (gift text); at most two a day per anchor. */
    @Test
    fun floatingWindowAfterAGiftAndAtMostTwiceADay() {
        // Uses the same day encoding as the preference value.
        val today = Calendar.getInstance().run { get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR) }
        fun sendGift() {
            (EventApi.getPluginBus("plugin_pluginunionlive") as RxBus).post(IGiftClient_onSendFreeGift_EventArgs(0))
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
            advance(0)
        }
        // A count of 2 for today means the daily limit is reached, so the gift brings no window.
        CommonPref.instance().putString("777", "${today}_2")
        join()
        sendGift()
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow !is OPSubscribeFloatingWindow)

        // The same count stored under yesterday no longer counts. The window shows, and the value
        // becomes today with count 1.
        CommonPref.instance().putString("777", "${today - 1}_2")
        sendGift()
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as OPSubscribeFloatingWindow
        // The window opened by a gift shows the gift thank-you text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.op_thanks_for_gift),
            window.contentView.findViewById<TextView>(R.id.tv_thanks_for_reason).text.toString())
        assertEquals("${today}_1", CommonPref.instance().getString("777", ""))
    }

    /** 29, 33: the touch layer finds the basic-function component and masks a swipe with the neighbour's blurred cover. */
    @Test
    fun swipeMaskShowsTheNeighbourRoomsCover() {
        // The touch component is looked up by its tag.
        val touch = activity.supportFragmentManager.findFragmentByTag("SpdtTouchComponent") as OPTouchComponent
        assertSame(component<OPBasicFunctionComponent>(), touch.basicFunctionBehavior)
        // The basic-function fragment must sit in the show_screen_elements container.
        assertTrue(activity.findViewById<ViewGroup>(R.id.show_screen_elements).let { root ->
            activity.supportFragmentManager.fragments.any { it is OPBasicFunctionComponent && it.id == root.id }
        })

        // An 8×8 PNG in a temp file serves as the neighbour room's cover, reached through a file
        // URI.
        val cover = File.createTempFile("cover", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The player is installed in the static slot the touch component reads. tearDown clears
        // it.
        val player = NewAudienceVideoViewFragment().also { NewAudienceVideoViewFragment.audienceVideoViewFragment = it }
        join()
        channel.infoShareStack.addFirstAll(listOf(SlipChannelInfo(1L, 1L, 1L, Uri.fromFile(cover).toString())))
        // Supplying base data makes the touch component load the neighbour's cover.
        channel.setupBaseData(emptyList())
        // The cover loads off the main thread. This polls up to 200 times, 10 ms apart, idling
        // each time, until the drawable is set.
        for (i in 0 until 200) {
            if (touch.prevRoomDrawable != null) break
            Thread.sleep(10); idle()
        }
        assertNotNull(touch.prevRoomDrawable)

        // A swipe from the bottom shows the previous room's cover in the mask, and the player gets
        // the same drawable as its loading background.
        val mask = touch.onSwipe(SwipeDirection.BOTTOM)!!.findViewById<ImageView>(R.id.channel_mask_background)
        assertSame(touch.prevRoomDrawable, mask.drawable)
        assertSame(touch.prevRoomDrawable, player.loadingDrawable)
        // No next room: the loading background, which the player gets too.
        touch.onSwipe(SwipeDirection.TOP)
        assertNotNull(player.loadingDrawable)
        assertSame(mask.drawable, player.loadingDrawable)
    }

    /** 31: the encourage-gift view is filled from its view model; its button sends the gift to the anchor. */
    @Test
    fun encourageGiftViewShowsTheOfferAndSendsIt() {
        val view = Spdt.of(SpdtEncourageGiftView::class.java).getFirstGiftView(activity)
        activity.findViewById<ViewGroup>(R.id.basic_live_seft_defind_component).addView(view)
        join()
        // Setting the LiveData value fills the view. The values 3 and 20 come back later as the
        // request's count and gift type.
        ViewModelProviders.of(activity)[EncourageGiftViewModule::class.java].giftConfigInfo.value =
            GiftConfigRepository.EncourageGiftInfo(1, "玫瑰", 3, 20, "", "", 10, 1)
        idle()
        assertEquals(activity.getString(R.string.op_ask_for_gift_format, 3, "玫瑰"),
            view.findViewById<TextView>(R.id.tv_ask_for_gift).text.toString())
        view.findViewById<View>(R.id.tv_send_gift).performClick()
        idle()
        val sent = LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java)
        // The gift goes to anchor 777 with the type and count from the offer.
        assertEquals("20 777 3", "${sent.type} ${sent.toUid} ${sent.num}")
    }

    /** 32: the vacancy slot sits a status bar higher; co-hosting hides both slots, its end shows them. */
    @Test
    fun vacancySlotsMoveUpAndFollowCoHosting() {
        val vacancy = component<OPExtensibleVacancyComponent>()
        val slot = vacancy.view!!.findViewById<View>(R.id.extensible_vacancy1)
        // The layout is inflated fresh to read the top margin declared in XML. The live slot's
        // margin must be that value minus the status bar height: for example, 100 px declared and
        // a 24 px bar give 76 px.
        val declared = (View.inflate(activity, R.layout.op_fragment_extensible_component, null)
            .findViewById<View>(R.id.extensible_vacancy1).layoutParams as RelativeLayout.LayoutParams).topMargin
        assertEquals(declared - ImmersionBar.getStatusBarHeight(activity),
            (slot.layoutParams as RelativeLayout.LayoutParams).topMargin)
        // Co-hosting hides both slots, and the normal layout shows them again.
        vacancy.changeVacancyLayoutToLianMai()
        assertEquals(View.GONE, slot.visibility)
        assertEquals(View.GONE, vacancy.view!!.findViewById<View>(R.id.extensible_vacancy2).visibility)
        vacancy.changeVacancyLayoutToNormal()
        assertEquals(View.VISIBLE, slot.visibility)
    }

    /** 27: no chat guide while the screen is cleared. */
    @Test
    fun chatGuideWaitsWhileTheScreenIsCleared() {
        val before = reports("reportChatGuideShow")
        // The screen is cleared before the join, so the 8 s guide timer finds the screen hidden.
        RxBus.getDefault().post(ITouchClearScreen_EventArgs(true))
        join()
        advance(8)
        assertEquals(before, reports("reportChatGuideShow"))
    }

    /** 28: the fans-club icon and the fans-club event open the fans-club dialog for the anchor. */
    @Test
    fun fansClubIconAndEventOpenTheDialog() {
        val header = component<OPProgramInfoComponent>()
        join()
        // Clicking the icon adds the dialog to the header's child fragment manager under this tag.
        header.view!!.findViewById<View>(R.id.img_fansclub_icon).performClick()
        idle()
        assertTrue(header.childFragmentManager.findFragmentByTag("OPProgramInfoComponent") != null)
        // The event opens a second dialog, so the child fragment manager then holds two fragments.
        RxBus.getDefault().post(FansClubOpenDialogEvent(true, mapOf("from" to "web")))
        idle()
        assertEquals(2, header.childFragmentManager.fragments.size)
    }
}
