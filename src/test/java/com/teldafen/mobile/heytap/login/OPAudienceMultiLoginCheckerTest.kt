/*
 * Checks the prompt for an audience account that is online on more than one device. setUp opens a
 * live room, makes it the global current activity and joins a channel. Tests post an OnLineInfo
 * with a device list on the RxBus and look for the prompt dialog by its tag. tearDown destroys the
 * room and sends the destroy action.
 */
package com.teldafen.mobile.heytap.login

import android.content.Intent
import android.os.Looper
import android.view.View
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.dialog.OPCommonDialog
import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.LiveServer
import org.junit.After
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
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class OPAudienceMultiLoginCheckerTest {
    private lateinit var room: ActivityController<LiveTemplateActivity>
    private val activity get() = room.get()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        room = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup()
        // The prompt is looked up on this activity, so it is registered as the current one before
        // any OnLineInfo is posted.
        GlobalActivityManager.INSTANCE.currentActivity = activity
        ChannelLinkCore.INSTANCE.joinChannel(1L, 2L, activity)
    }

    @After
    fun tearDown() {
        room.pause().stop().destroy()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    /**
     * Null while no prompt is showing.
     */
    private fun prompt() = activity.supportFragmentManager.findFragmentByTag("OPCommonDialog") as OPCommonDialog?

    @Test
    fun secondDeviceOnlineIsPromptedAndTheButtonLeavesTheChannel() {
        // Two devices in the list trigger the prompt.
        RxBus.getDefault().post(OnLineInfo(listOf("phone", "pc")))
        shadowOf(Looper.getMainLooper()).idle()

        // The negative button is the one that leaves: after it the channel is gone and the room is
        // finishing.
        prompt()!!.requireView().findViewById<View>(R.id.tv_negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneDeviceOnlineIsNotPrompted() {
        // A single device raises no prompt and keeps the channel.
        RxBus.getDefault().post(OnLineInfo(listOf("phone")))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(prompt())
        assertEquals(ChannelState.In_Channel, ChannelLinkCore.INSTANCE.channelState)
        // Leaves explicitly, so the channel joined in setUp is not carried into later tests.
        ChannelLinkCore.INSTANCE.leaveChannel()
    }
}
