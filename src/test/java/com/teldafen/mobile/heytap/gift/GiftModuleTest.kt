/*
 * Checks what the gift module does when the room starts and when bus events arrive. On start it
 * builds the paid gift list and the panel position record of turntable gifts from
 * GiftConfigParser. It also checks the toast and panel hiding for failed free gift sends, and the
 * chat line and toast for an AR gift upgrade. setUp empties the parser and the
 * Middleware2OPGiftMgr collections first, since they are singletons that keep data from earlier
 * tests, then adds gifts 1 to 12 and opens the room.
 */
package com.teldafen.mobile.heytap.gift

import android.content.Intent
import android.os.Looper
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGiftWithError_EventArgs
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.gift.GiftHelper
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.config.bean.GiftConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GiftModuleTest {
    private lateinit var activity: LiveTemplateActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // The nickname neo appears in the AR upgrade chat line.
        LoginUtil.login(10001L, "neo")
        GiftConfigParser.getInstance().clear()
        Middleware2OPGiftMgr.instances.paidGiftDataList.clear()
        Middleware2OPGiftMgr.instances.mTurntableGiftSelectRecorderMap.clear()
        // Twelve gifts, of which only type 11 carries a config bean with business 18. The first
        // test checks that only that gift gets a turntable record.
        for (t in 1..12) GiftConfigParser.getInstance().addGift(
            GiftConfigParser.PaidGiftConfigItem().apply { type = t; name = "g$t" },
            if (t == 11) GiftConfigBean().apply { business = 18 } else null, false)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Leaves any channel an earlier test joined, so the room opens outside one. The AR test
        // joins explicitly.
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
    }

    @Test
    fun roomStartKeepsTheGiftDataAndThePanelPositionOfEachTurntableGift() {
        assertEquals((1..12).toList(), Middleware2OPGiftMgr.instances.paidGiftDataList.map { it.type })
        val recorder = Middleware2OPGiftMgr.instances.mTurntableGiftSelectRecorderMap[11]!!
        assertEquals(1, recorder.lastSelectIndex)
        // Index 1 and position 2 are the page and the slot where gift 11 sits in the panel.
        assertEquals(2, recorder.lastSelectPosition)
        // Gifts without a business 18 bean get no record.
        assertEquals(1, Middleware2OPGiftMgr.instances.mTurntableGiftSelectRecorderMap.size)
    }

    @Test
    fun freeGiftSendErrorsHideThePanelAndToastTheServersOrTheCodesText() {
        var hidden = 0
        // Counts hide events. Disposed at the end so the counter does not stay registered on the
        // shared bus.
        val d = RxBus.getDefault().register(IGiftUIListener_onHideImmediately_EventArgs::class.java).subscribe { hidden++ }
        // An empty server message falls back to the text for the not-enough code. A non-empty
        // message, as in the next post, is shown as it is.
        PluginBus.get().post(IGiftClient_onSendFreeGiftWithError_EventArgs(GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH, 30, 1, ""))
        assertEquals("礼物数量不足！", ShadowToast.getTextOfLatestToast())
        PluginBus.get().post(IGiftClient_onSendFreeGiftWithError_EventArgs(GiftHelper.FREE_GIFT_PROPS_NOT_ENOUGH, 30, 1, "busy"))
        assertEquals("busy", ShadowToast.getTextOfLatestToast())
        // Idle first so hides caused by the earlier posts are counted before the baseline is
        // taken.
        shadowOf(Looper.getMainLooper()).idle()
        val before = hidden
        // Unknown code 77 with no message gives the generic failure text with the code in
        // brackets.
        PluginBus.get().post(IGiftClient_onSendFreeGiftWithError_EventArgs(77, 30, 1, ""))
        assertEquals("赠送失败(77)", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()
        // Checked only after idling the looper.
        assertTrue(hidden > before)
        d.dispose()
    }

    @Test
    fun arGiftUpgradeIsToldInThePublicChatAndAToast() {
        // Joining with the activity gives the chat a room to write to.
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // Level 3 appears in both texts below.
        PluginBus.get().post(IArGiftClient_onArGiftUpgradeNotify_EventArgs(3, 7))
        // any() rather than the last line, since the channel's message list is shared with other
        // tests.
        assertTrue(ChannelLinkCore.INSTANCE.channelMessages.any { it.text.toString() == "neo 的AR礼物升级到了3级" })
        assertEquals("AR礼物升级到了3级", ShadowToast.getTextOfLatestToast())
    }
}
