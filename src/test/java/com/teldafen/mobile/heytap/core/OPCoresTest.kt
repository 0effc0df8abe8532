/*
 * Exercises several plug-in cores from ICoreManagerBase: chat notices, channel role changes,
 * permission checks, replay play records and log broadcasts. Each test starts from a reset
 * LiveServer, an initialized entry point and an empty ChannelLinkCore message list. Effects are
 * read back from that list, from toasts, from recorded requests or from the upload records. Tests
 * that swap RxJava schedulers rely on tearDown resetting RxJavaPlugins, so later tests get the
 * real schedulers.
 */
package com.teldafen.mobile.heytap.core

import android.Manifest
import android.os.Looper
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.protocol.OPReplayProtocol
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.popularity.server.msg.nano.HeyTapPopularity
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.permission.AndroidPermission
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.feedback.LogUploadTaskCompat
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.broadcastgroup.IRegisteBroadCastCore
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.channel.NoticeMessage
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.live.LiveCore.ILiveCore
import com.yymobile.core.live.livenav.LiveCore.ILiveCoreImpl
import com.yymobile.core.mobilelive.IMobileLiveCore
import com.yymobile.core.role.RoleModuleCore
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OPCoresTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // channelMessages is shared singleton state, so clearing it keeps messages from earlier
        // tests out of every count.
        ChannelLinkCore.INSTANCE.channelMessages.clear()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /**
     * Text of the NoticeMessage entries only, in order; other message types are dropped.
     */
    private fun notices() = ChannelLinkCore.INSTANCE.channelMessages.filterIsInstance<NoticeMessage>().map { it.text }

    @Test
    fun noticeGoesToThePublicScreenOfTheChannel() {
        ChannelLinkCore.INSTANCE.joinChannel(11L, 12L, null)
        val core = ICoreManagerBase.getCore(IChatEmotionCore::class.java)

        // The null notice adds nothing: single() below throws if more than the "hello" line was
        // added.
        core.sendNoticeToFair(null)
        core.sendNoticeToFair("hello")

        val line = ChannelLinkCore.INSTANCE.channelMessages.single() as NoticeMessage
        assertEquals("hello", line.spannable.toString())
        // The notice carries the joined top channel 11 as its sid and uid 0.
        assertEquals(11L, line.sid)
        assertEquals(0L, line.uid)
        // Leaving resets the channel joined above so it does not carry into other tests.
        ChannelLinkCore.INSTANCE.leaveChannel()
    }

    @Test
    fun becomingManagerIsToastedAndNoticed() {
        LoginUtil.login(7L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val core = ICoreManagerBase.getCore(RoleModuleCore::class.java) as OPRoleModuleCoreImpl

        // Role 200 with a userName both toasts the current user and adds a notice built from that
        // name.
        core.onChannelRolesChange(activity, 7L, AdminInfo().apply { role = 200; userName = "Ann" }, true)

        assertEquals("您已被设为管理员", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("恭喜 Ann 成为频道管理"), notices())

        // Going from preRole 200 to role 0 changes the toast, but the notice count stays at 1, so
        // a demotion adds no notice.
        core.onChannelRolesChange(activity, 7L, AdminInfo().apply { role = 0; preRole = 200 }, false)
        assertEquals("您已被取消管理员", ShadowToast.getTextOfLatestToast())
        assertEquals(1, notices().size)
    }

    @Test
    fun managerWithoutANameIsNoticedOnceTheUserInfoArrives() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val core = ICoreManagerBase.getCore(RoleModuleCore::class.java) as OPRoleModuleCoreImpl

        // Without a userName the core first asks for uid 8's user info, and the notice waits for
        // that answer.
        core.onChannelRolesChange(activity, 8L, AdminInfo().apply { role = 200 }, true)
        assertEquals(8L, UserCoreImpl.getRequested().last())
        // The answer for uid 9 comes first and is ignored; only uid 8's nickName reaches the
        // single notice.
        RxBus.getDefault().post(IUserClient_onRequestDetailUserInfo_EventArgs(9L, UserInfo().apply { nickName = "Other" }, false, null))
        RxBus.getDefault().post(IUserClient_onRequestDetailUserInfo_EventArgs(8L, UserInfo().apply { nickName = "Bo" }, false, null))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("恭喜 Bo 成为频道管理"), notices())
    }

    @Test
    fun grantedPermissionPasses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val results = mutableListOf<String>()
        // AsyncTask work now runs inline, so any background step of the check finishes before the
        // looper is drained.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }

        ICoreManagerBase.getCore(AndroidPermission::class.java)
            .checkPermission(activity, listOf(Manifest.permission.INTERNET), { results.add("pass") }, { results.add("fail") })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("pass"), results)
    }

    @Test
    fun playRecordIsSentAndItsAnswerHandedToTheHost() {
        // Trampoline runs IO-scheduled work right away on the calling thread, so the request and
        // its answer are handled within this test.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        ICoreManagerBase.getCore(IMobileLiveCore::class.java)
        val core = ICoreManagerBase.getCore(ILiveCore::class.java) as ILiveCoreImpl

        core.sendPlayRecord(5L, "p1")
        val req = LiveServer.lastRequest(OPReplayProtocol.AddRecordWatchCountReq::class.java)
        assertEquals(5L, req.anchorId!!.toLong())
        assertEquals("p1", req.pid)
        // The reply is built by hand: 0, Uint32 5 and "p1" are pushed in that order, then an empty
        // string map. It is delivered under the replay max and min types, and because the anchor
        // and pid match the request, the core records "5/p1".
        val pack = Pack().push(0).push(Uint32(5)).push("p1")
        MarshalContainer.marshalMapStringString(pack, mapOf())
        LiveServer.send(OPReplayProtocol.MsgMaxType.OPPO_REPLAY, OPReplayProtocol.MsgMinType.ADD_REPLAY_WATCH_COUNT_RESP,
            pack.toBytes())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("5/p1" in core.playRecords)
    }

    @Test
    fun logBroadcastUploadsTheLogsOfTheUser() {
        LoginUtil.login(7L)
        // The registry must hand out the plug-in's own broadcast core before the broadcast is
        // sent.
        assertTrue(ICoreManagerBase.getCore(IRegisteBroadCastCore::class.java) is OPRegisteBroadCastCore)
        // The registry's instance was made by whichever test initialized first; under Robolectric its
        // main-thread delivery does not survive the room tests, so this test makes the core as Darts does.
        OPRegisteBroadCastCore()
        // UPLOADS is shared across tests, so only the entries added after this count are examined.
        val before = LogUploadTaskCompat.UPLOADS.size

        // A log broadcast with text "send logs" must produce an upload for the logged-in uid 7
        // with that text as its feedback.
        LiveServer.send(HeyTapPopularity.LogBroadcast().apply { log = "send logs" })
        shadowOf(Looper.getMainLooper()).idle()

        val upload = LogUploadTaskCompat.UPLOADS.drop(before).last()
        assertEquals(7L, upload.uid)
        assertEquals("send logs", upload.feedback)
    }
}
