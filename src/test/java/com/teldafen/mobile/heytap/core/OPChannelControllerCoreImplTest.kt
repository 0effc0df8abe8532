/*
 * Checks that the channel controller core from ICoreManagerBase intercepts the host's channel UI
 * hooks and shows the plug-in's own components instead, and that its subscribe hooks go through
 * the subscribe action. setUp logs out with uid 0, registers SubscribeActionRecorder with an empty
 * status map, and builds a host activity whose fragment manager receives the shown components.
 * Each hook returns true to say it took over, and its visible effect is checked only after the
 * main looper is drained.
 */
package com.teldafen.mobile.heytap.core

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.component.OPLeaveChannelComponent
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.personalcard.OPPersonalCardComponent
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayLeaveActivity
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.mobilelive.MobileLiveReplayLeaveActivity
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.LiveServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPChannelControllerCoreImplTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(0L)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        SubscribeActionRecorder.register()
        SubscribeActionRecorder.status = emptyMap()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        LoginUtil.login(0L)
    }

    /**
     * A getter, not a stored value, so every access looks the core up in the registry again.
     */
    private val core get() = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)

    @Test
    fun hooksOfTheChannelUiShowThePlugInsOwnParts() {
        // The test observer is registered before the hook runs, so the event that the hook posts
        // is captured.
        val slide = RxBus.getDefault().register(OP_OnShowBottomExpandFunctionsComponent_EventArgs::class.java).test()
        val fm = activity.supportFragmentManager

        assertTrue(core.isInterceptShowSlideFunctionsComponent())
        assertTrue(core.isInterceptShowPersonalCard(42L, true, 1, fm, false, "", 0L))
        assertTrue(core.isInterceptShowLeaveChannelTip(42L, activity))
        assertTrue(core.isInterceptToMobileLiveReplayLeaveActivity(activity, Bundle()))
        // The fragment transactions and the activity start queued by the hooks take effect only
        // once the looper has run, and the assertions below depend on that.
        shadowOf(Looper.getMainLooper()).idle()

        slide.assertValueCount(1)
        assertTrue(fm.findFragmentByTag("OPPersonalCardComponent") is OPPersonalCardComponent)
        assertTrue(fm.findFragmentByTag("OPLiveChannelComponent") is OPLeaveChannelComponent)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OPMobileLiveReplayLeaveActivity::class.java.name, started.component!!.className)
        assertTrue(started.hasExtra(MobileLiveReplayLeaveActivity.MOBILE_LIVE_LEAVE_INFO_KEY))
        assertTrue(core.interceptNewProgramInfoFragmentInstance(42L) is OPProgramInfoComponent)
    }

    @Test
    fun subscribeHooksGoThroughTheSubscribeCore() {
        assertTrue(core.isInterceptSubscribe(42L))
        assertTrue(core.isInterceptSecondVideoQuerySubscribe(42L))
        // Two hooks ran while logged out, yet exactly one request entry, "1 42", was recorded.
        assertEquals(listOf("1 42"), SubscribeActionRecorder.requests)

        // After logging in as uid 7, the second-video hook queries the subscribe status of anchor
        // 42, recorded as its id in text.
        LoginUtil.login(7L)
        core.isInterceptSecondVideoQuerySubscribe(42L)
        assertEquals("42", SubscribeActionRecorder.statusQueries.last())
    }

    @Test
    fun subscribeObservableAnswersFalseForAnAnchorTheAppDoesNotList() {
        // The status map is keyed by the anchor id as a string. 43 is absent, so its observable
        // emits false rather than an error.
        SubscribeActionRecorder.status = mapOf("42" to true)

        core.querySubscribeObservable(42L)!!.test().assertValue(true)
        core.querySubscribeObservable(43L)!!.test().assertValue(false)
    }
}
