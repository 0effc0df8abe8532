package com.teldafen.mobile.heytap.gift.streamlight

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.gift.OPGiftProtocol
import com.teldafen.mobile.heytap.gift.streamlight.combo.ComboClickView
import com.yy.mobile.RxBus
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore
import com.teldafen.mobile.heytap.gift.streamlight.vm.HeyTapStreamLightViewModel
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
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
        for (t in 1..3) GiftConfigParser.getInstance().addGift(
            GiftConfigParser.PaidGiftConfigItem().apply { type = t; name = "gift$t"; price = 100 }, null, false)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        idle(10)
        component = find(activity.supportFragmentManager)!!
        vm = ViewModelProviders.of(component).get(HeyTapStreamLightViewModel::class.java)
    }

    private fun find(fm: FragmentManager): OPStreamLightComponent? {
        for (f: Fragment in fm.fragments) {
            if (f is OPStreamLightComponent) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun gift(type: Int, from: Long, key: String, big: Boolean = false, num: Int = 1) = GiftContainer.GiftItem().apply {
        this.type = type; this.num = num; fromUid = from; fromName = "u$from"; cachedKey = key; isBig = big
        grade = if (big) 1 else 0
    }

    /** The texts of the lights now shown. */
    private fun shownLights(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.id == R.id.giftInfoTv) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(component.view!!)
        return out
    }

    private fun launches(): MutableList<Int> {
        val started = ArrayList<Int>()
        vm.launcherStreamLightLiveData.observeForever { it?.info?.let { item -> started.add(item.type) } }
        return started
    }

    @Test
    fun sentGiftFillsASlotPlaysAndEnds() {
        vm.mStreamLightModel.putGift(gift(1, 10001L, "mine"))
        idle(100)
        assertEquals(listOf("送出了gift1"), shownLights())
        idle(20000)
        assertTrue(vm.mStreamLightModel.smallGiftSelfHashMap.isEmpty())
    }

    @Test
    fun twoLightsRunAtOnceAndAThirdWaitsForAFreeSlot() {
        val started = launches()
        vm.mStreamLightModel.putGift(gift(1, 7L, "a"))
        vm.mStreamLightModel.putGift(gift(2, 8L, "b"))
        vm.mStreamLightModel.putGift(gift(3, 9L, "c"))
        idle(100)
        assertEquals(setOf("送出了gift1", "送出了gift2"), shownLights().toSet())
        idle(20000)
        assertEquals(listOf(1, 2, 3), started)
        assertTrue(vm.mStreamLightModel.smallGiftHashMap.isEmpty())
    }

    @Test
    fun aFreedSlotTakesTheUsersOwnGiftBeforeOthers() {
        val started = launches()
        vm.mStreamLightModel.putGift(gift(1, 7L, "a"))
        vm.mStreamLightModel.putGift(gift(2, 8L, "b"))
        vm.mStreamLightModel.putGift(gift(1, 9L, "c"))
        vm.mStreamLightModel.putGift(gift(3, 10001L, "mine"))
        idle(20000)
        assertEquals(listOf(1, 2, 3, 1), started)
    }

    @Test
    fun comboRingResendsTheLastGift() {
        ICoreManagerBase.getCore(IGiftCore::class.java).sendGift(2, 5005L, 10, 1)
        RxBus.getDefault().post(NormalComboInfo(2, 10))
        fun ring(v: View): ComboClickView? {
            if (v is ComboClickView) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) ring(v.getChildAt(i))?.let { return it }
            return null
        }
        val combo = ring(component.view!!)!!
        assertEquals(View.VISIBLE, combo.visibility)
        combo.performClick()
        val requests = LiveServer.getRequests().filterIsInstance<OPGiftProtocol.SendGiftReq>()
        assertEquals(2, requests.size)
        assertEquals(listOf(2, 2), requests.map { it.type })
        assertEquals(listOf(10, 10), requests.map { it.num })
    }
}
