/*
 * Drives the gift panel through the room's gift bead. It covers when the panel opens, the balance
 * shown, sends from the paid, package and privilege tabs, the amount chooser and cells left stale
 * by a shorter list. setUp clears the parser and the Middleware2OPGiftMgr lists, resets the select
 * recorder and the balance, starts the plug-in and registers a recharge action. That action
 * records which activity asked and answers at once with the current balance. Each test adds gifts
 * with paid, logs in, opens the panel with tapGiftBead and presses cells with clickCell, idling
 * the main looper after each click so posted UI work has run before the checks.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.ListView
import android.widget.ImageView
import android.view.ViewGroup
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.YY2OPRechargeAction
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.RxBus
import com.yy.mobile.event.GiftQueryEventData
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import com.yymobile.core.gift.config.bean.GiftConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GiftPanelTest {
    /**
     * The raw value handed to the balance callback; 12345 is displayed as 123.45.
     */
    private var balance = 0L
    /**
     * Activities that asked for a balance, so a test can count the queries made for its own room.
     */
    private val balanceQueries = ArrayList<Activity>()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        GiftConfigParser.getInstance().clear()
        Middleware2OPGiftMgr.instances.paidGiftDataList.clear()
        Middleware2OPGiftMgr.instances.privilegeDataList.clear()
        Middleware2OPGiftMgr.instances.mGiftSelectRecorder = OPGiftSelectRecorder()
        balance = 0L
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        ApiBridge.register(YY2OPRechargeAction::class.java) {
            object : YY2OPRechargeAction {
                override fun queryBalances(activity: Activity, callback: WeakReference<YY2OPQueryBalanceCallBack>) {
                    balanceQueries.add(activity)
                    // Answers synchronously with code 0. If the weakly held callback has already
                    // been collected, nothing is answered.
                    callback.get()?.onResult(0, balance)
                }
            }
        }
        // Channel 5005 is also the toUid expected in send requests.
        ChannelLinkCore.INSTANCE.setChannel(5005L, 5005L)
    }

    /**
     * Registers a paid gift named after its type. Category 2 is the one the privilege tab tests
     * use.
     */
    private fun paid(type: Int, price: Int = 100, category: Int = 0) =
        GiftConfigParser.PaidGiftConfigItem().also {
            it.type = type; it.name = "g$type"; it.price = price; it.categoryId = category
            GiftConfigParser.getInstance().addGift(it, null, false)
        }

    /**
     * The plug-in entry runs before the activity is built, and every call builds a new activity.
     */
    private fun openRoom(): LiveTemplateActivity {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        return Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
    }

    private fun tapGiftBead(activity: LiveTemplateActivity): HeyTapGiftComponent? {
        val bead = Necklace.of(activity).getBead(BeadsId.GIFT_ICON) as OPGiftBead
        (bead.icon.parent as View).performClick()
        // Advances main-looper time by 600 ms so delayed work from the click has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The panel lives inside the expand component's child fragments. first throws if that
        // component is missing.
        val bar = activity.supportFragmentManager.fragments.first { it is OPInteractiveExpandComponent }
        // Null when the bead declined to open the panel.
        return bar.childFragmentManager.findFragmentByTag("HeyTapGiftComponent") as HeyTapGiftComponent?
    }

    private fun clickCell(panel: HeyTapGiftComponent, pager: Int, page: Int, slot: Int) {
        val vp = panel.requireView().findViewById<ViewPager>(pager)
        val fragment = (vp.adapter as OPViewPagerAdapter).fragments[page]
        val grid = fragment.view!!.findViewById<RecyclerView>(R.id.op_live_gift_selector_gridview)
        // The grid is measured and laid out by hand at 1080 by 1000 px so view holders exist for
        // the lookup below. The !! fails the test if the slot has none.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1000)
        grid.findViewHolderForAdapterPosition(slot)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun beadOpensThePanelOnlyForALoggedInUserWithTheConfigLoaded() {
        // Uid 0 counts as logged out, so neither of the next two taps opens a panel, even once a
        // gift is configured.
        LoginUtil.login(0L)
        val activity = openRoom()
        assertNull(tapGiftBead(activity))
        paid(1)
        assertNull(tapGiftBead(activity))
        LoginUtil.login(10001L)
        balance = 12345L
        // With 12345 as the balance, the panel shows 123.45.
        val panel = tapGiftBead(activity)
        assertNotNull(panel)
        assertEquals("123.45", panel!!.requireView().findViewById<TextView>(R.id.tvBlance).text.toString())
        RxBus.getDefault().post(GiftQueryEventData(123456789012L))
        // A balance event updates the open panel. 123456789012 is shown cut off as 1234567890.1
        // followed by dots.
        assertEquals("1234567890.1...", panel.requireView().findViewById<TextView>(R.id.tvBlance).text.toString())
    }

    @Test
    fun selectedPaidGiftIsSentToTheAnchorThroughTheServerAndTheBalanceQueriedAgain() {
        LoginUtil.login(10001L)
        for (t in 1..10) paid(t)
        // Set before the room opens; the success path asserted below depends on it.
        GiftServer.answerSends(0)
        val activity = openRoom()
        val panel = tapGiftBead(activity)!!
        // Page 1, slot 1 of the paid pager holds gift type 10, as the request below shows.
        clickCell(panel, R.id.gift_selector_viewpager, 1, 1)
        // Queries are counted before sending so the check below sees exactly one more, made after
        // the send.
        val queries = balanceQueries.count { it == activity }
        panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(queries + 1, balanceQueries.count { it == activity })

        val req = LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java)
        assertEquals(10, req.type)
        assertEquals(5005L, req.toUid)
        assertEquals(1, req.num)
        assertEquals(0, req.free)
        val recorder = Middleware2OPGiftMgr.instances.mGiftSelectRecorder!!
        assertEquals(1, recorder.lastSendPageIndex)
        // The recorder keeps the page and the slot of the last gift sent, 1 and 1.
        assertEquals(1, recorder.lastSendPosition)
        // A successful send closes the panel.
        assertTrue(!panel.isAdded)
    }

    @Test
    fun rechargeOpensThePayDialog() {
        LoginUtil.login(10001L)
        paid(1)
        val panel = tapGiftBead(openRoom())!!
        // Shown dialogs accumulate across tests, so counts are compared rather than expecting one.
        val before = PayComponentDelegation.getInstances().shown.size
        panel.requireView().findViewById<View>(R.id.tvRecharge).performClick()
        assertEquals(before + 1, PayComponentDelegation.getInstances().shown.size)
    }

    @Test
    fun packageTabListsTheServersFreeGiftsAndARefusedSendToastsItsCode() {
        LoginUtil.login(10001L)
        paid(1)
        GiftConfigParser.getInstance().addGift(GiftConfigParser.FreeGiftConfigItem().also { it.type = 30; it.name = "rose" }, GiftConfigBean(), false)
        LiveServer.setHandler { req ->
            if (req is OPGiftProtocol.QueryFreeGiftReq) {
                // Reply layout: a Uint32 result of 0, then 2, matching the two string maps that
                // follow, each with a type and a num.
                val pack = Pack().push(Uint32(0)).push(2)
                MarshalContainer.marshalMapStringString(pack, mapOf("type" to "30", "num" to "5"))
                // Type 99 has no config entry and is left out of the package list, leaving only
                // 30.
                MarshalContainer.marshalMapStringString(pack, mapOf("type" to "99", "num" to "2"))
                LiveServer.send(OPGiftProtocol.MaxMsgType.MSG_MAX_TYPE_GIFT, OPGiftProtocol.MinMsgType.QUERY_FREE_GIFT_RSP, pack.toBytes())
            }
            // Every send is refused with code 77.
            if (req is OPGiftProtocol.SendGiftReq) GiftServer.answer(req, 77)
        }
        val panel = tapGiftBead(openRoom())!!
        // Opening the panel queries free gifts for the logged-in user.
        assertEquals(10001L, LiveServer.lastRequest(OPGiftProtocol.QueryFreeGiftReq::class.java).uid)
        panel.requireView().findViewById<View>(R.id.package_radbtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(30), Middleware2OPGiftMgr.instances.getGiftsData(HeyTapGiftComponent.PACKAGE_TYPE).map { it.type })

        clickCell(panel, R.id.package_selector_viewpager, 0, 0)
        panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val req = LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java)
        assertEquals(30, req.type)
        // free is 1 for a package gift, where the paid send earlier had 0.
        assertEquals(1, req.free)
        assertEquals("赠送失败(77)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privilegeGiftsGetTheirOwnTabAndTheFirstRechargeBannerShows() {
        LoginUtil.login(10001L)
        // Category 2 moves gift 2 to the privilege tab and out of the ordinary gift list.
        paid(1); paid(2, category = 2); paid(3)
        val panel = tapGiftBead(openRoom())!!
        assertEquals(listOf(1, 3), Middleware2OPGiftMgr.instances.getGiftsData(HeyTapGiftComponent.GIFT_TYPE).map { it.type })
        assertEquals(listOf(2), Middleware2OPGiftMgr.instances.getGiftsData(HeyTapGiftComponent.PRIVILEGE_GIFT).map { it.type })
        panel.requireView().findViewById<View>(R.id.privilege_radbtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, panel.requireView().findViewById<View>(R.id.privilege_selector_viewpager).visibility)

        val banner = panel.requireView().findViewById<ViewGroup>(R.id.layout_gift_banner).getChildAt(0) as ImageView
        // Compares the resource id the drawable was made from, not its pixels.
        assertEquals(R.drawable.banner_oppo_firstconsume, shadowOf(banner.drawable).createdFromResId)
    }

    @Test
    fun privilegeGiftIsSentOnlyAtTheGradeItNeeds() {
        LoginUtil.login(10001L)
        paid(1); paid(2, category = 2)
        // Gift type 2 needs grade 5. The limit is reset to 0 at the end.
        GiftSendAuthorityController.setSendGradeLimit(2, 5)
        val privilege = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
        val activity = openRoom()
        // Sets the user's level, opens the panel again, selects the only privilege gift and
        // presses send.
        fun send(level: Int) {
            privilege.requestUserPrivilege(UserPrivilegeInfo(level, false, false))
            val panel = tapGiftBead(activity)!!
            panel.requireView().findViewById<View>(R.id.privilege_radbtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            clickCell(panel, R.id.privilege_selector_viewpager, 0, 0)
            panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(4)
        assertNull(LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java))
        // The refusal toast names both the needed level and the current one.
        assertEquals("level 5 needed, current 4", ShadowToast.getTextOfLatestToast())
        // At exactly the needed grade, the send goes out.
        send(5)
        assertEquals(2, LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java).type)
        GiftSendAuthorityController.setSendGradeLimit(2, 0)
    }

    /**
     * Opens the amount popup and clicks the row whose item equals amount. first throws if that
     * amount is not offered.
     */
    private fun chooseAmount(panel: HeyTapGiftComponent, amount: Int) {
        panel.requireView().findViewById<View>(R.id.btnAmount).performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it) == amount }
        list.performItemClick(null, pos, pos.toLong())
    }

    @Test
    fun chosenAmountIsSentAndRememberedWhileBigGiftsGoOneAtATime() {
        LoginUtil.login(10001L)
        paid(1)
        GiftConfigParser.PaidGiftConfigItem().also {
            it.type = 2; it.name = "car"; it.isBig = true
            GiftConfigParser.getInstance().addGift(it, null, false)
        }
        val activity = openRoom()
        var panel = tapGiftBead(activity)!!
        clickCell(panel, R.id.gift_selector_viewpager, 0, 0)
        chooseAmount(panel, 66)
        assertEquals("66", panel.requireView().findViewById<TextView>(R.id.btnAmount).text.toString())
        panel.requireView().findViewById<View>(R.id.sendGiftBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The chosen amount becomes the request's num.
        assertEquals(66, LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java).num)

        panel = tapGiftBead(activity)!!
        // Reopening the panel keeps the last chosen amount.
        assertEquals("66", panel.requireView().findViewById<TextView>(R.id.btnAmount).text.toString())
        // Slot 1 is the car, marked isBig. The amount drops to 1 and the button stops taking
        // clicks.
        clickCell(panel, R.id.gift_selector_viewpager, 0, 1)
        assertEquals("1", panel.requireView().findViewById<TextView>(R.id.btnAmount).text.toString())
        assertTrue(!panel.requireView().findViewById<View>(R.id.btnAmount).isClickable)
    }

    @Test
    fun aCellLeftEmptyByAShorterGiftListSelectsNothing() {
        LoginUtil.login(10001L)
        paid(1); paid(2); paid(3)
        val panel = tapGiftBead(openRoom())!!
        clickCell(panel, R.id.gift_selector_viewpager, 0, 0)
        // The config shrinks to one gift and the manager's data is rebuilt, while the pager keeps
        // its existing page fragment.
        GiftConfigParser.getInstance().clear()
        paid(1)
        Middleware2OPGiftMgr.instances.initGiftData()
        val page = (panel.requireView().findViewById<ViewPager>(R.id.gift_selector_viewpager).adapter as OPViewPagerAdapter).fragments[0]
        // Rebinds only cell 2, which no longer has a gift behind it.
        page.view!!.findViewById<RecyclerView>(R.id.op_live_gift_selector_gridview).adapter!!.notifyItemChanged(2)
        shadowOf(Looper.getMainLooper()).idle()
        clickCell(panel, R.id.gift_selector_viewpager, 0, 2)
        // Clicking the empty cell leaves the earlier selection, gift 1, in place.
        assertEquals(1, page.selectItem?.type)
    }
}
