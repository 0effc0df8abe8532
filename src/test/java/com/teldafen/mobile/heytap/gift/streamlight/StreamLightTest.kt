/*
 * Exercises the stream-light gift banners of a live room. setUp builds the room with three paid
 * gifts of types 1 to 3, then finds the stream-light fragment and its view model. Gifts come in
 * either as the user's own sends through the gift core or as broadcasts pushed by the fake server.
 * Results are read from the visible light texts, from the order in which the view model launches
 * lights, and from its maps of running lights, which empty once the lights end. The clock moves
 * with idle, or with step where timer tasks must run one by one.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.gift.GiftServer
import com.teldafen.mobile.heytap.gift.OPGiftProtocol
import com.teldafen.mobile.heytap.gift.streamlight.combo.ComboClickView
import com.teldafen.mobile.heytap.gift.streamlight.combo.HeyTapComboView
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore
import com.teldafen.mobile.heytap.gift.streamlight.vm.HeyTapStreamLightViewModel
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StreamLightTest {
    private lateinit var component: OPStreamLightComponent
    private lateinit var vm: HeyTapStreamLightViewModel

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        GiftConfigParser.getInstance().clear()
        // The names gift1 to gift3 end up in the shown texts, so the expected strings depend on
        // these entries.
        for (t in 1..3) GiftConfigParser.getInstance().addGift(
            GiftConfigParser.PaidGiftConfigItem().apply { type = t; name = "gift$t"; price = 100 }, null, false)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // Lets the room's fragments attach before the stream-light component is looked up.
        idle(10)
        component = find(activity.supportFragmentManager)!!
        vm = ViewModelProviders.of(component).get(HeyTapStreamLightViewModel::class.java)
    }

    /**
     * Searches child fragment managers too, since the component can sit inside another fragment.
     */
    private fun find(fm: FragmentManager): OPStreamLightComponent? {
        for (f: Fragment in fm.fragments) {
            if (f is OPStreamLightComponent) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun <T : View> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Task by task up to ms later, as an idle runs on to the end of every running animation. */
    private fun step(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        // nextScheduledTaskTime is zero when nothing is queued, so a range starting at 1 stops on
        // an empty queue as well as past the end.
        while (looper.nextScheduledTaskTime.toMillis() in 1..end) looper.runOneTask()
        // The queued tasks may run out before the end; the rest of the span is then idled, so the
        // clock always lands on end.
        if (end > SystemClock.uptimeMillis()) idle(end - SystemClock.uptimeMillis())
    }

    /** The user's own gift, sent through the gift core and accepted by the server. */
    private fun sendOwn(type: Int) {
        // The reply handler is installed before the send, so the request is answered with result
        // 0.
        GiftServer.answerSends(0)
        ICoreManagerBase.getCore(IGiftCore::class.java).sendGift(type, 5005L, 1, 1)
    }

    /** The texts of the lights now shown. */
    private fun shownLights(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Hidden branches are skipped, so only lights actually on screen are counted.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.id == R.id.giftInfoTv) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(component.view!!)
        return out
    }

    private fun launches(): MutableList<Int> {
        val started = ArrayList<Int>()
        // observeForever stays registered for the rest of the test, so every later launch is
        // recorded by its gift type.
        vm.launcherStreamLightLiveData.observeForever { it?.info?.let { item -> started.add(item.type) } }
        return started
    }

    @Test
    fun sentGiftFillsASlotPlaysAndEnds() {
        sendOwn(1)
        idle(100)
        assertEquals(listOf("送出了gift1"), shownLights())
        idle(20000)
        // The user's own gifts are tracked in the self map, apart from other users' lights.
        assertTrue(vm.mStreamLightModel.smallGiftSelfHashMap.isEmpty())
    }

    @Test
    fun twoLightsRunAtOnceAndAThirdWaitsForAFreeSlot() {
        val started = launches()
        GiftServer.pushGift(7L, 1)
        GiftServer.pushGift(8L, 2)
        GiftServer.pushGift(9L, 3)
        idle(100)
        // After 100 ms only the first two pushes show. The launch list later shows the third
        // starts only after one of them has ended.
        assertEquals(setOf("送出了gift1", "送出了gift2"), shownLights().toSet())
        idle(20000)
        assertEquals(listOf(1, 2, 3), started)
        assertTrue(vm.mStreamLightModel.smallGiftHashMap.isEmpty())
    }

    @Test
    fun aFreedSlotTakesTheUsersOwnGiftBeforeOthers() {
        val started = launches()
        GiftServer.pushGift(7L, 1)
        GiftServer.pushGift(8L, 2)
        GiftServer.pushGift(9L, 1)
        sendOwn(3)
        idle(20000)
        // The user's gift, sent last, is launched before the third broadcast, which was pushed
        // earlier.
        assertEquals(listOf(1, 2, 3, 1), started)
    }

    @Test
    fun anAcceptedSendShowsTheRingWithItsNumberAndTheRingResendsTheLastGift() {
        GiftServer.answerSends(0)
        ICoreManagerBase.getCore(IGiftCore::class.java).sendGift(2, 5005L, 10, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val combo = find(component.view!!, ComboClickView::class.java)!!
        // The ring's text is the count of the accepted send.
        assertEquals("10", find(combo, TextView::class.java)!!.text.toString())
        combo.performClick()
        val requests = LiveServer.getRequests().filterIsInstance<OPGiftProtocol.SendGiftReq>()
        // The original send plus one resend from the click, both with type 2 and count 10.
        assertEquals(2, requests.size)
        assertEquals(listOf(2, 2), requests.map { it.type })
        assertEquals(listOf(10, 10), requests.map { it.num })
    }

    /** All lights end as the channel is left; after the join the next light plays in slot 1. */
    private fun nextLightAfterTheEndKeepsItsTime(uid: Long): Boolean {
        // Leaving ends every light, and the join that follows starts the room again with empty
        // slots.
        vm.leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs(ChannelInfo()))
        vm.onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs(ChannelInfo()))
        GiftServer.pushGift(uid, 2)
        step(2500)
        // Running light keys are the sender uid and gift type joined by an underscore. The key
        // still being present 2.5 s after the push means the light was not ended early.
        return vm.mStreamLightModel.smallGiftHashMap.containsKey("${uid}_2")
    }

    @Test
    fun aLightAfterAllWereEndedKeepsItsTimeInTheSlot() {
        GiftServer.pushGift(7L, 1)
        idle(1000)
        assertTrue(nextLightAfterTheEndKeepsItsTime(8L))
        idle(20000)
        GiftServer.pushGift(17L, 1)
        step(10)
        // this light pulses its number on until the end
        vm.mStreamLightModel.smallGiftHashMap["17_1"]!!.shouldShowNum = 1000
        // Steps task by task, so the timers of the pulsing number run before the channel is left.
        step(1100)
        assertTrue(nextLightAfterTheEndKeepsItsTime(18L))
    }

    @Test
    fun theUsersOwnGiftTakesTheSlotOfAnotherUsersLightAtOnce() {
        val started = launches()
        GiftServer.pushGift(7L, 1)
        GiftServer.pushGift(8L, 2)
        idle(1000)
        // Sending the same gift again does not launch a second light, so the launch list gains
        // only one 3.
        sendOwn(3)
        sendOwn(3)
        step(100)
        // The user's light launches within 100 ms, while both slots are still held by other users'
        // lights.
        assertEquals(listOf(1, 2, 3), started)
        idle(20000)
        assertTrue(vm.mStreamLightModel.smallGiftHashMap.isEmpty())
    }

    @Test
    fun aRecreatedViewShowsOnlyTheNextLight() {
        GiftServer.pushGift(7L, 1)
        idle(5000)
        val fm = component.requireFragmentManager()
        // Detaching and attaching again destroys and recreates the component's view.
        fm.beginTransaction().detach(component).commitNow()
        fm.beginTransaction().attach(component).commitNow()
        idle(100)
        // The light still running from the first push is not drawn into the new view.
        assertEquals(listOf<String>(), shownLights())
        GiftServer.pushGift(8L, 2)
        idle(100)
        assertEquals(listOf("送出了gift2"), shownLights())
    }

    @Test
    fun aBannerReusedForASenderWithoutAvatarShowsThePlaceholder() {
        val light = HeyTapStreamLightView(component.context, null)
        // The red drawable stands for an avatar left by an earlier sender; initData with no avatar
        // must replace it.
        light.mViewHolder.userHeaderIv.setImageDrawable(ColorDrawable(Color.RED))
        light.initData(GiftContainer.GiftItem().apply { type = 1; fromName = "u8" })
        assertEquals(R.drawable.ic_op_default, shadowOf(light.mViewHolder.userHeaderIv.drawable).createdFromResId)
    }

    @Test
    fun aComboEndedWhileTheBannerSwapsLeavesTheBannerHidden() {
        vm.comboInfoLiveData.value = null
        val combo = find(component.view!!, HeyTapComboView::class.java)!!
        val gift = GiftConfigParser.getInstance().getGiftConfigItemByType(1)
        combo.showGradeCombo(gift, 1, 1, 5, 2, 1)
        // A second grade call right after the first starts the banner swap that endAnimator then
        // interrupts.
        combo.showGradeCombo(gift, 1, 1, 5, 3, 1)
        combo.endAnimator()
        idle(1000)
        // The banner stays hidden rather than reappearing when the interrupted swap would have
        // finished.
        assertEquals(View.GONE, combo.airPlaneBannerView!!.visibility)
    }
}
