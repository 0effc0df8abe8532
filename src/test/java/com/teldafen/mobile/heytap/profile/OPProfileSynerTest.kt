/*
 * Checks that the profile syncer fetches user info from the server and passes it to the host. When
 * the host notifies a change through ApiBridge, a logged-in user's info is requested. The reply is
 * posted as a profile event and written into the host's login cache. Logged out, nothing is
 * requested; on a nonzero result nothing is stored. RxJava IO work runs on a trampoline, and the
 * syncer is uninitialised around each test so its static state does not carry over.
 */
package com.teldafen.mobile.heytap.profile

import android.os.Looper
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.api.OP2YYUserInfoAction
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.heytap.userinfo.dto.pb.nano.OPSynUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.user.IUserCore
import com.yymobile.core.user.UserCoreImpl
import com.yymobile.core.user.UserInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPProfileSynerTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        LoginUtil.login(0L)
        // IO work then runs synchronously on the calling thread, so only main-looper work needs
        // idling; tearDown restores the default schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        OPProfileSyner.unInit()
    }

    @After
    fun tearDown() {
        OPProfileSyner.unInit()
        LoginUtil.login(0L)
        RxJavaPlugins.reset()
    }

    /**
     * Answers each SynUserInfoReq with the given result code and a fixed nick, avatar and message.
     */
    private fun serverAnswers(result: Int) = LiveServer.setHandler { req ->
        if (req is OPSynUserInfo.SynUserInfoReq) {
            LiveServer.send(OPSynUserInfo.SynUserInfoRsp().apply {
                this.result = result
                nick = "Nick"
                avatar = "a.png"
                msg = "refused"
            })
        }
    }

    @Test
    fun infoUpdatedByTheHostSyncsTheLoggedInUser() {
        LoginUtil.login(7L)
        serverAnswers(0)
        val posted = RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java).test()

        // single() fails unless exactly one profile event is posted. The event must carry an
        // OPEntUserInfo for uid 7, and the login cache must hold the same nick and avatar.
        ApiBridge.getApi(OP2YYUserInfoAction::class.java)!!.notifyInfoUpdated()
        shadowOf(Looper.getMainLooper()).idle()

        val profile = posted.values().single().info as OPEntUserInfo
        assertEquals(7L, profile.uid)
        assertEquals("Nick", profile.nick)
        assertEquals("a.png", profile.logo)
        val login = ICoreManagerBase.getCore(IUserCore::class.java).cacheLoginUserInfo
        assertEquals(7L, login.userId)
        assertEquals("Nick", login.nickName)
        assertEquals("a.png", login.iconUrl_640_640)
    }

    @Test
    fun nothingIsSyncedLoggedOutOrOnAServerError() {
        serverAnswers(0)
        // With uid 0 no request is sent at all, so the check needs no idle.
        OPProfileSyner.sync()
        assertTrue(LiveServer.getRequests().isEmpty())

        LoginUtil.login(7L)
        // A nonzero result leaves syncInfo null.
        serverAnswers(1)
        OPProfileSyner.sync()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(OPProfileSyner.syncInfo)
        // Without synced info the host's own cache answers.
        UserCoreImpl.putUserInfo(UserInfo().apply { userId = 7L; nickName = "Host" })
        assertEquals("Host", ICoreManagerBase.getCore(IUserCore::class.java).cacheLoginUserInfo.nickName)
    }
}
