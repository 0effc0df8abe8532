/*
 * Exercises the personal card against a fake server and recording fakes for channel operations,
 * subscriptions and protocol requests. setUp logs in uid 10001 and answers user-info, fan-count,
 * level and weekly-contribution requests. It joins channel 1001/2002, clears the shared recording
 * lists and gives the user role 230. Cards are opened through the host channel controller or the
 * JS bridge. Their more menu is reached through the latest popup window, and confirmations go
 * through the latest dialog. idle() advances the main looper by a second so delayed work also
 * runs.
 */
package com.teldafen.mobile.heytap.personalcard

import android.content.DialogInterface
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.ent.mobile.heytap.report.dto.pb.nano.OPReport
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.js.JsBinders
import com.yy.mobile.sdkwrapper.yylive.LiveProtocol
import com.yy.mobile.ui.richtop.core.RichTopProtocol
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.profile.ProfileProtocol
import com.yymobile.core.role.RoleMobuleUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OPPersonalCardTest {
    private lateinit var controller: ActivityController<FragmentActivity>
    /**
     * Reads the controller on each access, so it always refers to the activity of the current
     * test.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        SubscribeActionRecorder.register()
        // The nick is "Nick" plus the requested uid, the fan count is always 100, the level grade
        // is 0, and the weekly total is 123,456 echoed back for the asked uid.
        LiveServer.setHandler { req ->
            when (req) {
                is ProfileProtocol.UserInfoReq -> LiveServer.send(ProfileProtocol.UserInfoRsp().apply {
                    userinfo = hashMapOf("uid" to req.uid.toLong().toString(), "nick" to "Nick${req.uid.toLong()}")
                })
                is ProfileProtocol.FansNumReq -> LiveServer.send(ProfileProtocol.FansNumRsp().apply {
                    anchorId = req.anchorId
                    count = Uint32.toUInt(100)
                })
                is OPRank.UserLevelReq -> LiveServer.send(OPRank.UserLevelResp().apply { grade = 0 })
                is RichTopProtocol.WeekContributionReq -> LiveServer.send(RichTopProtocol.WeekContributionRsp().apply {
                    uid = req.uid
                    total = 123_456
                })
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ChannelLinkCore.INSTANCE.setChannel(5001L, 5001L)
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // These lists live on singletons and outlive a test, so they are emptied here for the
        // exact-list assertions in each test to hold.
        ChannelLinkCore.INSTANCE.forbiddenTextUserIdList.clear()
        ChannelLinkCore.INSTANCE.currentChannelAdminListInfo.channelAdminList.clear()
        ChannelLinkCore.INSTANCE.operations.clear()
        LiveProtocol.Factory.get().requests.clear()
        // Role 230 gives the full more menu used by most tests; audienceMenuHoldsOnlyReport resets
        // it to 0.
        RoleMobuleUtil.setUserRole(10001L, 230)
        ShadowToast.reset()
    }

    /**
     * idleFor also runs messages posted with delays up to one second, which a plain idle() would
     * leave queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The host's channel controller asks for the card. */
    private fun openCard(uid: Long, isAnchor: Boolean, fromType: Int): View {
        // The assertion fails if the controller does not take over showing the card. Idling lets
        // the fragment attach, so view!! is non-null and last() is the card just opened.
        assertTrue(ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            .isInterceptShowPersonalCard(uid, isAnchor, fromType, activity.supportFragmentManager, false, "", 0))
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<OPPersonalCardComponent>().last().view!!
    }

    /** Opens the card's more menu and clicks one of its entries. */
    private fun clickMenu(card: View, item: Int) {
        card.findViewById<View>(R.id.iv_more_menu).performClick()
        // The menu is found as the most recent popup the application shadow saw, so it must have
        // opened in the previous line.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle()
    }

    private fun confirm() {
        // Presses the positive button of the most recently created AlertDialog, then runs what
        // that triggers.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    @Test
    fun anchorCardLoadsAndSubscribesThenUnsubscribesAfterConfirming() {
        // An anchor card (isAnchor true, fromType 0) loads the nick from the handler and offers
        // subscribing.
        val card = openCard(5001L, true, 0)
        assertEquals("Nick5001", text(card, R.id.tv_user_name))
        assertTrue(text(card, R.id.tv_fans_count).contains("100"))
        assertEquals(activity.getString(R.string.op_subscribe), text(card, R.id.tv_subscribe_or_chat))

        card.findViewById<View>(R.id.tv_subscribe_or_chat).performClick()
        idle()
        // The recorder logs "1 <uid>" for subscribing and, below, "-1 <uid>" for unsubscribing.
        assertEquals(listOf("1 5001"), SubscribeActionRecorder.requests)
        assertEquals(activity.getString(R.string.op_has_subscribed), text(card, R.id.tv_subscribe_or_chat))
        // The server still says 100: the new subscriber is counted locally.
        assertTrue(text(card, R.id.tv_fans_count).contains("101"))

        // Cleared so the toast count below counts only what unsubscribing shows.
        ShadowToast.reset()
        card.findViewById<View>(R.id.tv_subscribe_or_chat).performClick()
        idle()
        // Unsubscribing first shows a confirmation dialog fragment found by its tag; nothing is
        // recorded until its positive view is clicked.
        val confirmDialog = activity.supportFragmentManager.findFragmentByTag("VivoNoticeDialogFragment")!!
        confirmDialog.view!!.findViewById<View>(R.id.tv_positive).performClick()
        idle()
        assertEquals(listOf("1 5001", "-1 5001"), SubscribeActionRecorder.requests)
        assertEquals(activity.getString(R.string.op_subscribe), text(card, R.id.tv_subscribe_or_chat))
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun webPageOpensAnAudienceCardWithRankAndWeeklyContribution() {
        val results = mutableListOf<String>()
        // Calls the "opShowPersonalCard" method of the "ui" JS module with uid 7001. Each string
        // the callback returns is collected, and the first one is expected to contain "true".
        JsBinders.invoke("ui", "opShowPersonalCard", "{\"uid\":7001}", IApiModule.IJSCallback { results.add(it) }, activity)
        idle()
        val card = activity.supportFragmentManager.fragments.filterIsInstance<OPPersonalCardComponent>().last().view!!

        // The level request carries the card uid. The handler's grade 0 still leaves the privilege
        // icon VISIBLE, and the 123,456 weekly total appears as text containing "12.34".
        assertEquals(7001L, LiveServer.lastRequest(OPRank.UserLevelReq::class.java).yyUid)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.iv_user_privilege).visibility)
        assertTrue(text(card, R.id.tv_weekly_contribution).contains("12.34"))
        assertTrue(results[0].contains("true"))
    }

    @Test
    fun moreMenuBansAndUnbansKicksAndReports() {
        // Ban first, then the test puts 7001 on the forbidden list itself, so the next card's menu
        // labels the same entry as allow-talk. The recorded operations should be the ban followed
        // by the unban.
        clickMenu(openCard(7001L, false, 1), R.id.tv_ban_talk)
        confirm()
        ChannelLinkCore.INSTANCE.forbiddenTextUserIdList.add(7001L)
        val card = openCard(7001L, false, 1)
        card.findViewById<View>(R.id.iv_more_menu).performClick()
        assertEquals(activity.getString(R.string.op_allow_talk),
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(R.id.tv_ban_talk).text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_ban_talk).performClick()
        idle()
        confirm()
        assertEquals(listOf("forbidUserComment 1001 2002 true 7001", "forbidUserComment 1001 2002 false 7001"),
            ChannelLinkCore.INSTANCE.operations)

        clickMenu(openCard(7001L, false, 1), R.id.tv_kick_out)
        // Kicking sends its request straight from the menu click, with no confirm step; the
        // recorded string holds the channel ids, the uid and the values 1800 and 0.
        assertEquals(listOf("reqKickOff 1001 2002 7001 1800 0"), LiveProtocol.Factory.get().requests)

        clickMenu(openCard(7001L, false, 1), R.id.tv_report)
        // Reporting opens a reason dialog, checked by class name. One reason is found by its label
        // and picked, and the report button then sends a PReportReq for 7001.
        val reasons = ShadowDialog.getLatestDialog()
        assertEquals("OPReportTypeDialog", reasons.javaClass.simpleName)
        findText(reasons.window!!.decorView as ViewGroup, "广告骚扰")!!.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_report).performClick()
        idle()
        assertEquals(7001L, LiveServer.lastRequest(OPReport.PReportReq::class.java).reportedUid)
    }

    @Test
    fun audienceMenuHoldsOnlyReport() {
        // With role 0 the menu keeps only its report row visible; every row is a TextView, so the
        // cast holds.
        RoleMobuleUtil.setUserRole(10001L, 0)
        openCard(7001L, false, 1).findViewById<View>(R.id.iv_more_menu).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        val shown = (0 until menu.childCount).map { menu.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("举报"), shown.map { (it as TextView).text.toString() })
    }

    @Test
    fun ownerSetsAndRevokesManagersUpToTheLimit() {
        // The channel's first id now equals the logged-in uid, and the test treats that as owner
        // status. The first click and confirm record 25 to 230 and the second records 230 to 25.
        ChannelLinkCore.INSTANCE.setChannel(10001L, 10001L)
        clickMenu(openCard(7001L, false, 1), R.id.tv_invoke_manager)
        confirm()
        ChannelLinkCore.INSTANCE.currentChannelAdminListInfo.channelAdminList.add(7001L)
        clickMenu(openCard(7001L, false, 1), R.id.tv_invoke_manager)
        confirm()
        assertEquals(listOf("setUserChannelRoler 1001 2002 7001 25 230", "setUserChannelRoler 1001 2002 7001 230 25"),
            ChannelLinkCore.INSTANCE.operations)

        // Ten managers still leave room for one more; eleven do not.
        val admins = ChannelLinkCore.INSTANCE.currentChannelAdminListInfo.channelAdminList
        // Ten managers still open the confirm dialog. Eleven do not; the latest dialog stays the
        // dismissed one and a limit toast shows instead.
        admins.clear()
        admins.addAll(1L..10L)
        clickMenu(openCard(7001L, false, 1), R.id.tv_invoke_manager)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        admins.add(11L)
        clickMenu(openCard(7001L, false, 1), R.id.tv_invoke_manager)
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("当前管理员数量已达上限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cardTheFrameworkRecreatesHasNoRecentSpeaks() {
        // The no-argument constructor stands for the framework recreating the fragment without
        // arguments; recent speaks must then be an empty list.
        assertEquals(listOf<String>(), OPPersonalCardComponent().getRecentSpeaks())
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null when none matches.
     */
    private fun findText(root: ViewGroup, text: String): View? {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is TextView && child.text.toString() == text) return child
            if (child is ViewGroup) findText(child, text)?.let { return it }
        }
        return null
    }
}
