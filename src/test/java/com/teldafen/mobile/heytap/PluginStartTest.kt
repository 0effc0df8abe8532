/*
 * Runs the plug-in's startup under Robolectric. It checks that initialize binds each action in
 * ApiBridge and each core in ICoreManagerBase, and that mainEntry's intent actions add and remove
 * the audience room class. It also checks that a room opened in LiveTemplateActivity builds its
 * components and sends its join requests. Each test starts from a reset LiveServer and a fresh
 * initialize. A test that registers the room unregisters it again at its end, so the room list is
 * back to its start.
 */
package com.teldafen.mobile.heytap

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.teldafen.mobile.heytap.api.OP2YYChannelAction
import com.teldafen.mobile.heytap.api.OP2YYDataReportAction
import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.teldafen.mobile.heytap.api.OP2YYLiveRankAction
import com.teldafen.mobile.heytap.api.OP2YYReplayAction
import com.teldafen.mobile.heytap.api.OP2YYRichTopAction
import com.teldafen.mobile.heytap.api.OP2YYUserInfoAction
import com.teldafen.mobile.heytap.api.impl.OP2YYChannelActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYDataReportActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYFansClubMemberActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYLiveRankImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYReplayActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYRichTopImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYUserInfoActionImpl
import com.teldafen.mobile.heytap.component.OPProgramInfoComponent
import com.teldafen.mobile.heytap.core.OPProfileImpl
import com.teldafen.mobile.heytap.core.OPUserCoreImpl
import com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.gift.OPGiftCoreImpl
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl
import com.teldafen.mobile.heytap.template.audience.OPAudienceViewingRoom
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore
import com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.ent.mobile.heytap.channel.monitor.dto.pb.nano.OPChannelMonitor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.ylink.LiveTemplateActivity
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.user.IUserCore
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
class PluginStartTest {
    @Before
    fun setUp() {
        // Set before initialize, so code that initialize runs sees the Robolectric application.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // Clears server state from earlier tests, so requests they sent do not reach this test's
        // assertions.
        LiveServer.reset()
        // The empty object compiles only because every IPluginManager member has a default.
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @Test
    fun initializeRegistersTheActionsAndCores() {
        // Maps each api interface to the implementation initialize must bind. The check compares
        // exact classes, so a subclass or wrapper fails.
        val actions = mapOf(
            OP2YYChannelAction::class.java to OP2YYChannelActionImpl::class.java,
            OP2YYDataReportAction::class.java to OP2YYDataReportActionImpl::class.java,
            OP2YYFansClubMemberAction::class.java to OP2YYFansClubMemberActionImpl::class.java,
            OP2YYLiveRankAction::class.java to OP2YYLiveRankImpl::class.java,
            OP2YYReplayAction::class.java to OP2YYReplayActionImpl::class.java,
            OP2YYRichTopAction::class.java to OP2YYRichTopImpl::class.java,
            OP2YYUserInfoAction::class.java to OP2YYUserInfoActionImpl::class.java)
        // The ?. turns a missing registration into a mismatch against null instead of an
        // exception.
        actions.forEach { (api, impl) -> assertEquals(impl, ApiBridge.getApi(api)?.javaClass) }
        val cores = mapOf(
            IGiftCore::class.java to OPGiftCoreImpl::class.java,
            IUserPrivilegeCore::class.java to UserPrivilegeCoreImpl::class.java,
            ITurntableCore::class.java to TurntableCoreImpl::class.java,
            IProfileCore::class.java to OPProfileImpl::class.java,
            IUserCore::class.java to OPUserCoreImpl::class.java,
            IOPSubscribeCore::class.java to OPSubscribeCoreImpl::class.java)
        // The same exact-class check applies to the cores, and a null from getCore fails the same
        // way.
        cores.forEach { (core, impl) -> assertEquals(impl, ICoreManagerBase.getCore(core)?.javaClass) }
    }

    @Test
    fun mainEntryUpgradesAndDowngradesTheRoom() {
        // Read before any mainEntry call: an intent with no action must leave the audience room
        // out.
        val rooms = ViewingRoomProcessor.instance.roomClasses
        PluginEntryPoint.INSTANCE.mainEntry(Intent(), null, null)
        assertTrue(OPAudienceViewingRoom::class.java !in rooms)

        // The start action adds the room class to the live list.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        assertTrue(OPAudienceViewingRoom::class.java in ViewingRoomProcessor.instance.roomClasses)

        // The destroy action removes it again, which restores the list other tests expect.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
        assertTrue(OPAudienceViewingRoom::class.java !in ViewingRoomProcessor.instance.roomClasses)
    }

    @Test
    fun roomBuildsItsComponentsAndStartsTheHeartbeatOnJoin() {
        // The room is opened signed in, as uid 10001.
        LoginUtil.login(10001L)
        // The fake server answers each video info request with actid "act-1". The monitor request
        // checked below must carry that value, which shows it takes its actId from this answer.
        LiveServer.setHandler { req ->
            if (req is VideoList.MobVideoInfoReq) {
                LiveServer.send(VideoList.MobVideoInfoResp().apply {
                    info = VideoList.MobVideoInfo().apply { actid = "act-1" }
                })
            }
        }
        // Registers the room before setup() runs, so the class is already listed when the activity
        // picks its room.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_OPPO_AUDIENCE_ACTION"), null, null)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveTemplateActivity::class.java)
            .putExtra(LiveTemplateActivity.EXTRA_SCENE_NAME, "heytap")
        // setup() drives create, start and resume, so components and views exist right after this
        // call.
        val activity = Robolectric.buildActivity(LiveTemplateActivity::class.java, intent).setup().get()

        assertTrue(activity.room is OPAudienceViewingRoom)
        assertTrue(activity.supportFragmentManager.fragments.any { it is OPProgramInfoComponent })
        // The program component must have put views into its container, not only have been added
        // as a fragment.
        assertTrue(activity.findViewById<ViewGroup>(R.id.basic_live_program_component).childCount > 0)

        ChannelLinkCore.INSTANCE.joinChannel(1001L, 2002L, activity)
        // Runs the work the join posted to the main looper, including the handler's reply and the
        // requests that follow it.
        shadowOf(Looper.getMainLooper()).idle()

        // The video info request carries the sub channel, 2002, and the monitor request carries
        // the top channel, 1001.
        assertEquals(2002L, LiveServer.lastRequest(VideoList.MobVideoInfoReq::class.java).subSid)
        val join = LiveServer.lastRequest(OPChannelMonitor.ChannelMonitorReq::class.java)
        assertEquals(1001L, join.sid)
        assertEquals("act-1", join.actId)
        // Unregisters the room so later tests see the list without it.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("DESTROY_OPPO_AUDIENCE_ACTION"), null, null)
    }
}
