/*
 * Checks the live-over scene shown when the anchor ends the broadcast. setUp answers every
 * user-info request with the nick Anchor, opens a live room and joins a channel. Tests send a
 * finish notify and a live-over hint through the fake server and read the component's texts;
 * tearDown destroys the room and sends the destroy action. The hint's duration is in seconds, and
 * its popularity is shown either in plain digits or in units of ten thousand.
 */
package com.teldafen.mobile.heytap.liveover

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.profile.ProfileProtocol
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
import protocol.server.nano.OPLiveOver

@RunWith(RobolectricTestRunner::class)
class OPLiveOverTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<LiveTemplateActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(10001L)
        // The scene's anchor name comes from this answer, which echoes the requested uid back.
        LiveServer.setHandler { req ->
            if (req is ProfileProtocol.UserInfoReq) {
                LiveServer.send(ProfileProtocol.UserInfoRsp().apply {
                    userinfo = hashMapOf("uid" to req.uid.toLong().toString(), "nick" to "Anchor", "sex" to "1")
                })
            }
        }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        controller = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup()
        ChannelLinkCore.INSTANCE.setChannel(5301L, 5301L)
        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Destroying the activity and sending the destroy action undo the room and the plugin
        // entry that setUp opened.
        controller.pause().stop().destroy()
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    @Test
    fun finishNotifyShowsTheLiveOverSceneAndCloseLeaves() {
        LiveServer.send(ClientVideo.LiveFinishNotify())
        LiveServer.send(OPLiveOver.NotifyLiveoverHint().apply {
            popularity = 123456
            duration = 3725
        })
        shadowOf(Looper.getMainLooper()).idle()

        val over = activity.supportFragmentManager.fragments.filterIsInstance<OPLiveOverComponent>().single()
        val view = over.view!!
        assertEquals("Anchor", view.findViewById<TextView>(R.id.tv_anchor_name).text.toString())
        // 3725 s is 1 h 2 min 5 s, each part padded to two digits.
        assertEquals("01:02:05", view.findViewById<TextView>(R.id.tv_live_duration).text.toString())
        // 123456 becomes 12.34 in ten-thousand units. The fraction is cut after two digits rather
        // than rounded; rounding would give 12.35.
        assertEquals("12.34万", view.findViewById<TextView>(R.id.tv_live_popularity).text.toString())
        // Showing the scene also leaves the channel.
        assertEquals(ChannelState.No_Channel, ChannelLinkCore.INSTANCE.channelState)

        view.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun clearedViewModelTakesNoLaterHint() {
        // Clearing the store clears the live-over view model, after which a hint no longer leaves
        // the channel.
        activity.viewModelStore.clear()
        LiveServer.send(OPLiveOver.NotifyLiveoverHint())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChannelState.In_Channel, ChannelLinkCore.INSTANCE.channelState)
    }

    @Test
    fun popularityBelowTheTenThousandsBandIsShownPlain() {
        LiveServer.send(ClientVideo.LiveFinishNotify())
        LiveServer.send(OPLiveOver.NotifyLiveoverHint().apply {
            popularity = 99999
            duration = 360000
        })
        shadowOf(Looper.getMainLooper()).idle()

        val view = activity.supportFragmentManager.fragments.filterIsInstance<OPLiveOverComponent>().single().view!!
        // 360000 s is 100 hours, so the hour field grows past two digits.
        assertEquals("100:00:00", view.findViewById<TextView>(R.id.tv_live_duration).text.toString())
        // 99999 is still shown in plain digits, so the ten-thousand form starts above it.
        assertEquals("99999", view.findViewById<TextView>(R.id.tv_live_popularity).text.toString())
    }
}
