/*
 * Checks, under Robolectric, the dialog that appears when a viewer leaves a channel. setUp signs
 * in, installs a fake server handler that answers profile requests with a known nickname,
 * initialises the plugin, builds a plain fragment activity and joins a channel. showDialog asks
 * the channel controller core to intercept leaving for a given anchor uid, drains the main looper
 * so the dialog fragment is committed, and returns it by tag. Each test clicks a dialog button and
 * then checks three things: the channel state, whether the activity is finishing, and which
 * subscribe requests the recorder captured.
 */
package com.teldafen.mobile.heytap.component

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.profile.ProfileProtocol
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

@RunWith(RobolectricTestRunner::class)
class OPLeaveChannelComponentTest {
    private lateinit var controller: ActivityController<FragmentActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Points the shared config at Robolectric's application before any of the calls below run.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // LiveServer is static state shared by every test, so it is reset before this test
        // installs its own handler.
        LiveServer.reset()
        LoginUtil.login(10001L)
        // Registered before the dialog exists, so that every subscribe request the dialog sends
        // appears in the recorder's requests list.
        SubscribeActionRecorder.register()
        // Only UserInfoReq gets a reply, which echoes the requested uid and carries the nick
        // "Anchor". Every other request goes unanswered.
        LiveServer.setHandler { req ->
            if (req is ProfileProtocol.UserInfoReq) {
                LiveServer.send(ProfileProtocol.UserInfoRsp().apply {
                    userinfo = hashMapOf("uid" to req.uid.toLong().toString(), "nick" to "Anchor", "sex" to "1")
                })
            }
        }
        // An empty IPluginManager object is enough for initialize here.
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // setup() drives the activity through create, start and resume, so it has a fragment
        // manager that can commit the dialog.
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Joins channel 1001/2002 so there is a channel to leave. The quit tests expect No_Channel
        // afterwards.
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
    }

    private fun showDialog(uid: Long): OPLeaveChannelComponent {
        // true means the core took over the leave and showed the tip instead of leaving at once.
        assertTrue(ICoreManagerBase.getCore(AbsChannelControllerCore::class.java).isInterceptShowLeaveChannelTip(uid, activity))
        // The dialog's fragment transaction is posted to the main looper. Without idling,
        // findFragmentByTag returns null and the cast below throws.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is committed under this tag, which differs from its class name.
        return activity.supportFragmentManager.findFragmentByTag("OPLiveChannelComponent") as OPLeaveChannelComponent
    }

    @After
    fun tearDown() {
        // Ends the lifecycle that setup() started, so the activity does not carry over into the
        // next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun quitLeavesTheChannelAndFinishes() {
        val dialog = showDialog(5201L)
        // The name comes from the fake profile reply installed in setUp.
        assertEquals("Anchor", dialog.view!!.findViewById<TextView>(R.id.tv_user_name).text.toString())

        dialog.view!!.findViewById<TextView>(R.id.tv_quit_directly).performClick()
        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)
        assertTrue(activity.isFinishing)
        // Quitting directly sends no subscribe request.
        assertEquals(emptyList<String>(), SubscribeActionRecorder.requests)
    }

    @Test
    fun quitLeavesBeforeTheProfileArrives() {
        // With no handler, the profile reply never arrives. Quitting must still leave the channel.
        LiveServer.setHandler(null)
        showDialog(5203L).view!!.findViewById<TextView>(R.id.tv_quit_directly).performClick()
        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)
    }

    @Test
    fun subscribeAndQuitSubscribesTheAnchorThenLeaves() {
        val dialog = showDialog(5202L)
        dialog.view!!.findViewById<TextView>(R.id.tv_subscribe_and_quit).performClick()
        // The subscribe request runs on the io scheduler.
        repeat(100) { if (SubscribeActionRecorder.requests.isEmpty()) Thread.sleep(20) }

        // Exactly one request is recorded, and it names the anchor uid passed to showDialog.
        assertEquals(listOf("1 5202"), SubscribeActionRecorder.requests)
        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)
        assertTrue(activity.isFinishing)
    }
}
