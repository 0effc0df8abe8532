/*
 * Drives the full-service gift broadcast banner in a live room under Robolectric. setUp rebuilds
 * the room for each test, and notify posts a combo notification on the plugin bus. The tests then
 * move the main looper's clock to see which broadcast the banner shows, how long it stays, and
 * which channel a confirmed click joins. Week-star notifications are checked separately, through
 * the texts handed back on the bus.
 */
package com.teldafen.mobile.heytap.gift.broadcast

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs
import com.duowan.mobile.entlive.events.IWeekStarClient_onBackWeekStarBroadcast_EventArgs
import com.duowan.mobile.entlive.events.IWeekStarClient_onWeekStarBrocastNotify_EventArgs
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.gift.widget.HeyTapGiftBroadcastView
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.messagequeue.BroadCastMessageMananer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FullServiceBroadcastTest {
    private lateinit var activity: LiveTemplateActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // Clears broadcasts still queued from an earlier test, so the first banner here belongs to
        // the first notify.
        BroadCastMessageMananer.newInstance().onDisponse()
        // Rooms of earlier tests are still open: their banners leave the host's client registry.
        ICoreManagerBase.getClients().filterIsInstance<HeyTapBroadcastController>().forEach { ICoreManagerBase.removeClient(it) }
        LoginUtil.login(10001L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Leaving first makes the later join start from no channel, whatever an earlier test left
        // open.
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // Runs the tasks posted by the activity setup and the join without moving the clock.
        idle(0)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Only the nick, level and sid vary. The banner reports the level, and sid is the channel a
     * confirmed click switches to.
     */
    private fun notify(nick: String, level: Int, sid: Int) =
        PluginBus.get().post(IGiftClient_onComboAllChannelNotify_EventArgs(nick, 7, 10, 3, level, sid, 0, "anchor", 5005L, mapOf("subch" to "88")))

    private fun banner(): HeyTapGiftBroadcastView? = findBanner(activity.window.decorView)

    /**
     * Depth-first search from the given view; the first banner found wins.
     */
    private fun findBanner(v: View): HeyTapGiftBroadcastView? {
        if (v is HeyTapGiftBroadcastView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findBanner(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun broadcastIsShownAndItsClickSwitchesToTheChannel() {
        notify("alice", 4, 3003)
        idle(10)
        val banner = banner()
        assertNotNull(banner)
        assertEquals(View.VISIBLE, banner!!.visibility)
        assertEquals(4, banner.level)

        // A click only asks first: the channel switch waits for the positive button of the dialog
        // it opens.
        banner.banner!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(10)
        assertEquals(3003L, ChannelLinkCore.INSTANCE.currentChannelInfo.topSid)
    }

    @Test
    fun queuedBroadcastsShowOneAfterAnotherAndTheClickTakesTheShownOne() {
        notify("alice", 4, 3003)
        // bob's broadcast queues behind alice's, so the banner and its click still belong to alice
        // and channel 3003.
        notify("bob", 2, 4004)
        idle(10)
        banner()!!.banner!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(10)
        assertEquals(3003L, ChannelLinkCore.INSTANCE.currentChannelInfo.topSid)
    }

    @Test
    fun eachGiftBroadcastStaysEightSecondsBeforeTheNext() {
        notify("alice", 4, 3003)
        notify("bob", 3, 4004)
        // At 7.9 s the first banner, level 4, is still up; by 8.1 s the second, level 3, has taken
        // its place.
        idle(7900)
        assertEquals(4, banner()!!.level)
        idle(200)
        assertEquals(3, banner()!!.level)
    }

    @Test
    fun weekStarTextsAreHandedBackWithoutANickPlaceholderOrWithSignsInTheNick() {
        val texts = ArrayList<String>()
        val sub = PluginBus.get().register(IWeekStarClient_onBackWeekStarBroadcast_EventArgs::class.java).subscribe { texts.add(it.mSpannable.toString()) }
        // The first text has no nick placeholder and comes back unchanged. In the second, the
        // placeholder is replaced by the nick literally, so its dollar sign and backslash appear
        // exactly as written.
        PluginBus.get().post(IWeekStarClient_onWeekStarBrocastNotify_EventArgs(3003L, 0L, "bob", "", "本周周星", emptyMap()))
        PluginBus.get().post(IWeekStarClient_onWeekStarBrocastNotify_EventArgs(3003L, 0L, "a\$1\\", "", "#nick_name#上榜", emptyMap()))
        // 8.1 s is enough for both texts to be handed back before the subscription is disposed.
        idle(8100)
        sub.dispose()
        assertEquals(listOf("本周周星", "a\$1\\上榜"), texts)
    }
}
