/*
 * Tests the user privilege core obtained from the core manager after plugin init. Privilege info
 * is pushed in with requestUserPrivilege and read back through its subscription, the colour
 * settings fetched from the fake server, and the room views. A level-up animation event is held
 * back until the privilege component is initialised, and it fires once a room is opened. Tests
 * that open a room send the destroy action themselves, since this class has no tearDown.
 */
package com.teldafen.mobile.heytap.privilege

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.privilege.events.HeyTap_LevelUpSVGA_EventArgs
import com.teldafen.mobile.heytap.privilege.info.LevelChangeSVGAInfo
import com.teldafen.mobile.heytap.privilege.info.UserPrivilegeInfo
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.danmu.domain.pb.nano.Danmu
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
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
class UserPrivilegeTest {
    private lateinit var core: IUserPrivilegeCore

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // The first and last tests run logged out; the room test logs in uid 10001 itself.
        LoginUtil.login(0)
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        core = ICoreManagerBase.getCore(IUserPrivilegeCore::class.java)
    }

    @Test
    fun privilegeIsPublishedAndColourSettingsFetched() {
        LiveServer.setHandler { req ->
            if (req is Danmu.DanmuColorSettingReq) {
                LiveServer.send(Danmu.DanmuColorSettingResp().apply {
                    privileges = arrayOf(Danmu.DanmuPrivilege().apply { level = 10; color = "#FF3649" })
                })
            }
        }
        // Subscribing before the request lets the TestObserver capture the published info.
        val seen = core.subscribeUserPrivilegeInfo().test()
        // After idling, the published level is 12, a colour-settings request has been sent, and
        // the response stays readable through getDanmuSettingRsp.
        core.requestUserPrivilege(UserPrivilegeInfo(12, true, true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(12, seen.values().last().level)
        assertTrue(LiveServer.lastRequest(Danmu.DanmuColorSettingReq::class.java) != null)
        assertEquals("#FF3649", core.getDanmuSettingRsp()!!.privileges[0].color)
    }

    @Test
    fun roomShowsTheJoinEffectOfAPrivilegedUser() {
        LoginUtil.login(10001L)
        // The privilege is set before the room opens, so joining shows level "25" in the userlevel
        // view.
        core.requestUserPrivilege(UserPrivilegeInfo(25, false, false))
        val activity = openRoom()

        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("25", activity.findViewById<TextView>(R.id.userlevel).text.toString())
        // Ends the entry that openRoom started.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    @Test
    fun levelUpWaitsForTheComponentAndThenPlays() {
        // With the component marked not initialised, nothing is posted for the level changes 3→4
        // and 4→2.
        core.setUserPrivilegeComponentInit(false)
        core.requestUserPrivilege(UserPrivilegeInfo(3, false, false))
        val posted = RxBus.getDefault().register(HeyTap_LevelUpSVGA_EventArgs::class.java).test()
        core.requestUserPrivilege(UserPrivilegeInfo(4, false, false))
        core.requestUserPrivilege(UserPrivilegeInfo(2, false, false))
        assertEquals(0, posted.valueCount())

        val activity = openRoom()
        shadowOf(Looper.getMainLooper()).idle()

        // Once the room opens, only LevelChangeSVGAInfo(3, 4) is posted: 3 was the starting level
        // and 4 the rise. The later drop to 2 produces no event, and the animation view becomes
        // VISIBLE.
        assertEquals(listOf(LevelChangeSVGAInfo(3, 4)), posted.values().map { it.info })
        assertEquals(View.VISIBLE, activity.findViewById<SVGAImageView>(R.id.level_up_svga).visibility)
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }

    /**
     * Sends the start action and then builds the activity with the "heytap" scene extra, the same
     * order the audience tests use.
     */
    private fun openRoom(): LiveTemplateActivity {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        return Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()
    }
}
