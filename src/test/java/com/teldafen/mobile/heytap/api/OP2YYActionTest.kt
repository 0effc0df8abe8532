/*
 * Checks the api implementations that initialize binds in ApiBridge. It calls them through the
 * bridge and reads the host-side fakes they drive: LiveServer, ChannelLinkCore, the statistics
 * core, HostWebApis and the toast shadow. setUp signs out, leaves any channel and installs a data
 * report action that records only event ids. Every test therefore begins outside a channel with an
 * empty reports list.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.api.impl.OP2YYAdolescentModeActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYAuthActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYFeedbackActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYLiveListPageActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYSettingActionImpl
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.baseapi.Union2YYSettingAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ylink.bridge.coreapi.HostWebApis
import com.yy.yyapi.MI2YYChannelActionImpl
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.statistic.HiidoStatisticCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OP2YYActionTest {
    /**
     * Each test gets a fresh list, since JUnit makes a new instance for each test method.
     */
    private val reports = mutableListOf<String>()

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        // The user info test relies on uid 0 counting as signed out, so no sync is sent before it
        // signs in.
        LoginUtil.login(0L)
        ChannelLinkCore.INSTANCE.leaveChannel()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        // Registered after initialize, so this recorder is the data report action the join path
        // calls.
        ApiBridge.register(YY2OPDataReportAction::class.java) {
            object : YY2OPDataReportAction {
                override fun report(eventTag: String, eventId: String, params: Map<String, String>) {
                    reports.add(eventId)
                }

                /**
                 * Heartbeat syncs are not under test and are dropped.
                 */
                override fun syncChannelHeart(type: Int, params: Map<String, String>) {}
            }
        }
    }

    @After
    fun tearDown() {
        // Undoes the IO scheduler override the user info test installs, which would otherwise
        // carry into later tests in the same JVM.
        RxJavaPlugins.reset()
    }

    /**
     * The api is looked up on each call, and !! turns a missing registration into an immediate
     * failure.
     */
    private fun channelAction() = ApiBridge.getApi(OP2YYChannelAction::class.java)!!

    @Test
    fun channelActionJoinsReportsAndLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Joins top channel 11 and sub channel 22. getChannelActivity hands this activity back
        // later.
        channelAction().instance(11L, 22L).joinChannel(activity)

        // The join report goes before the host join (a room open elsewhere may report the join after it).
        assertEquals("20185023", reports.first())
        assertTrue(channelAction().isInChannel())
        assertEquals(22L, ChannelLinkCore.INSTANCE.currentChannelInfo.subSid)
        assertSame(activity, channelAction().getChannelActivity())

        // The list string passes through unparsed to MI2YYChannelActionImpl.
        channelAction().setChannelList("[11,12]")
        assertEquals("[11,12]", MI2YYChannelActionImpl.channelList)
        channelAction().leaveChannel()
        assertFalse(channelAction().isInChannel())
    }

    @Test
    fun offlineJoinOnlyToasts() {
        val app = RuntimeEnvironment.getApplication()
        // A null active network makes the device look offline to the connectivity check.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // The join uses a null activity, so the offline path must not need one.
        channelAction().instance(11L, 22L).joinChannel(null)

        assertEquals("网络不给力，请检查网络设置", ShadowToast.getTextOfLatestToast())
        // When the join stops at the network check, nothing is reported and no channel is entered.
        assertTrue(reports.isEmpty())
        assertFalse(channelAction().isInChannel())
    }

    @Test
    fun dataReportReachesTheStatisticsCore() {
        // The hdid is set on the core first, so getHdid below must read it back from there.
        HiidoStatisticCore.INSTANCE.setHdid("hd-1")
        val action = ApiBridge.getApi(OP2YYDataReportAction::class.java)!!
        action.report("evt", "lbl", mapOf("k" to "v"))

        // The expected record is the tag, a slash, the label and then the params map, e.g.
        // "evt/lbl {k=v}".
        assertEquals("evt/lbl {k=v}", HiidoStatisticCore.INSTANCE.events.last())
        assertEquals("hd-1", action.getHdid())
    }

    @Test
    fun fansClubPageOpensInTheHostWebView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ApiBridge.getApi(OP2YYFansClubMemberAction::class.java)!!.gotoFansClubMemberWebAcitivity(activity, "123")

        // Only the suffix is checked, and the anchor id passed in, 123, must appear as the
        // anchorid query.
        assertTrue(HostWebApis.INSTANCE.openedUrls.last().endsWith("/op_fangroup/index.html?anchorid=123"))
    }

    /**
     * Matched by simple name, since this file does not import the request class.
     */
    private fun syncRequestSent(): Boolean =
        LiveServer.getRequests().any { it.javaClass.simpleName == "SynUserInfoReq" }

    @Test
    fun userInfoUpdateSyncsTheProfileOnlyWhenSignedIn() {
        // The trampoline runs IO work on the calling thread, so any request is sent before
        // notifyInfoUpdated returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val action = ApiBridge.getApi(OP2YYUserInfoAction::class.java)!!
        // Signed out as uid 0, the call sends no sync request.
        action.notifyInfoUpdated()
        assertFalse(syncRequestSent())

        // Signed in as uid 7, the same call sends one.
        LoginUtil.login(7L)
        action.notifyInfoUpdated()
        assertTrue(syncRequestSent())
    }

    @Test
    fun theOtherRegistrationsResolve() {
        // Each check uses is, so a subclass of the expected implementation would also pass.
        assertTrue(ApiBridge.getApi(Union2YYSettingAction::class.java) is OP2YYSettingActionImpl)
        assertTrue(ApiBridge.getApi(OP2YYAuthAction::class.java) is OP2YYAuthActionImpl)
        assertTrue(ApiBridge.getApi(OP2YYAdolescentModeAction::class.java) is OP2YYAdolescentModeActionImpl)
        assertTrue(ApiBridge.getApi(OP2YYFeedbackAction::class.java) is OP2YYFeedbackActionImpl)
        assertTrue(ApiBridge.getApi(OP2YYLiveListPageAction::class.java) is OP2YYLiveListPageActionImpl)
    }
}
