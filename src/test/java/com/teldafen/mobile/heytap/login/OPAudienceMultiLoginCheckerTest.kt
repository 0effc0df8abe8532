package com.teldafen.mobile.heytap.login

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPAudienceMultiLoginCheckerTest {
    private lateinit var activity: FragmentActivity
    private val checker = OPAudienceMultiLoginChecker()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GlobalActivityManager.INSTANCE.currentActivity = activity
        ChannelLinkCore.INSTANCE.joinChannel(1L, 2L, activity)
        checker.start()
    }

    private fun prompt() = activity.supportFragmentManager.findFragmentByTag("OPCommonDialog") as OPCommonDialog?

    @Test
    fun secondDeviceOnlineIsPromptedAndTheButtonLeavesTheChannel() {
        checker.onOnLineInfo(OnLineInfo(listOf("phone", "pc")))
        shadowOf(Looper.getMainLooper()).idle()

        prompt()!!.requireView().findViewById<View>(R.id.tv_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneDeviceOnlineIsNotPrompted() {
        checker.onOnLineInfo(OnLineInfo(listOf("phone")))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(prompt())
        assertEquals(ChannelState.In_Channel, ChannelLinkCore.INSTANCE.channelState)
        ChannelLinkCore.INSTANCE.leaveChannel()
    }
}
