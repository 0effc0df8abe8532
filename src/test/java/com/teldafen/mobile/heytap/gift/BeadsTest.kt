/*
 * Checks the beads the plug-in puts in the live room's icon bar. It checks that every BeadsId maps
 * to its bead class. It also checks that the ShenYou bead, once given a loser gift, asks for
 * confirmation in a popup on the first tap and sends at once on later taps. setUp configures paid
 * gift type 40, logs in, sets the channel, starts the plug-in and opens the template activity, in
 * that order, so the room is built with the gift already configured. The ShenYou cell and the
 * popup are found by walking the real view and fragment trees.
 */
package com.teldafen.mobile.heytap.gift

import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.ui.profile.bead.RotationBead
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.gift.GiftConfigParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BeadsTest {
    private lateinit var activity: LiveTemplateActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        GiftConfigParser.getInstance().clear()
        // Type 40 is the type given to setPkLoserGift below and the type the sent request must
        // carry.
        GiftConfigParser.getInstance().addGift(GiftConfigParser.PaidGiftConfigItem().apply { type = 40; name = "oil"; price = 100 }, null, false)
        // Channel 5005 is also the toUid expected on the sent gift.
        ChannelLinkCore.INSTANCE.setChannel(5005L, 5005L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
    }

    /**
     * Runs every queued main-looper task. Clicks that post work need it before their effects are
     * checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search through nested child fragment managers, so a fragment added below the top
     * level is still found. Returns the first match, or null.
     */
    private fun find(fm: FragmentManager, tag: String): Fragment? {
        fm.findFragmentByTag(tag)?.let { return it }
        for (f in fm.fragments) find(f.childFragmentManager, tag)?.let { return it }
        return null
    }

    @Test
    fun iconBarRegistersEachBead() {
        val necklace = Necklace.of(activity)
        val expected = mapOf(
            BeadsId.ROTATION_ICON to RotationBead::class.java,
            BeadsId.DANMU_ICON to OPDanmuBead::class.java,
            BeadsId.SHENYOU_ICON to OPShenYouBead::class.java,
            BeadsId.SCENE_GIFT_ICON to OPSceneGiftBead::class.java,
            BeadsId.GIFT_ICON to OPGiftBead::class.java,
            BeadsId.TURN_TABLE_ICON to OPTurnableBead::class.java,
            BeadsId.MENU_ICON to OPMenuBead::class.java,
            BeadsId.SPECIAL_GIFT_ICON to OPSpecialConfigGiftBead::class.java,
            BeadsId.DEFAULT_ICON to OPDynamicBead::class.java)
        // A missing bead gives null, which also fails against the expected class.
        expected.forEach { (id, cls) -> assertEquals(cls, necklace.getBead(id)?.javaClass) }
    }

    @Test
    fun shenYouFirstTapExplainsInAPopupWhoseButtonSendsThenLaterTapsSendAtOnce() {
        val bead = Necklace.of(activity).getBead(BeadsId.SHENYOU_ICON) as OPShenYouBead
        // Makes type 40 the loser gift with count 3. The count reappears in the popup's message
        // text.
        bead.setPkLoserGift(Any(), 40, 3)
        // The gift icon's parent is the gift bead's cell, and that cell's parent is the row
        // holding all the bead cells.
        val giftView = (Necklace.of(activity).getBead(BeadsId.GIFT_ICON) as OPGiftBead).icon.parent as View
        val row = giftView.parent as ViewGroup
        // The ShenYou cell is picked by shape: the first child group whose own first child is a
        // ProgressBar.
        val shenYou = (0 until row.childCount).map { row.getChildAt(it) }
            .first { it is ViewGroup && it.childCount > 0 && it.getChildAt(0) is ProgressBar }

        shenYou.performClick()
        idle()
        // The first tap sends nothing; it only opens the popup.
        assertNull(LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java))
        val popup = find(activity.supportFragmentManager, "pk_send_gift_pop") as OPPKSendGiftPopupComponent
        val root = popup.view!!
        // Popup texts are found by view tags equal to the component's argument key constants.
        assertEquals("特效神油", root.findViewWithTag<TextView>(OPPKSendGiftPopupComponent.ARGS_TITLE).text.toString())
        assertEquals("累计3个,消除止血贴", root.findViewWithTag<TextView>(OPPKSendGiftPopupComponent.ARGS_MSG).text.toString())
        // Tapping the popup's item view is what sends the gift.
        root.findViewWithTag<TextView>(OPPKSendGiftPopupComponent.ARGS_ITEM).performClick()
        idle()
        val sent = LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java)
        assertEquals(40, sent.type)
        assertEquals(5005L, sent.toUid)
        // extendInfo maps strings to strings, so the flag is the string "1".
        assertEquals("1", sent.extendInfo["isGlobalGift"])

        // Clearing recorded requests makes the next lastRequest come only from the second tap.
        LiveServer.reset()
        shenYou.performClick()
        idle()
        // Later taps send straight away, with no popup step.
        assertEquals(40, LiveServer.lastRequest(OPGiftProtocol.SendGiftReq::class.java).type)
    }
}
