/*
 * Covers the replay flow. A replay is started through the OP2YYReplayAction bridge, and
 * OPMobileLiveReplayActivity counts the watch, queries the record by pid and reports playback.
 * Failure paths are covered too: empty record list, unanswered query, offline start, login failure
 * and empty replay id, plus the leave screen and the replay container. Data reports go through
 * YY2OPDataReportAction into reports so tests can assert on event ids and params. answerRecords
 * answers queries with a Pack body, and openReplay opens the activity and records its controller
 * for tearDown to destroy.
 */
package com.teldafen.mobile.heytap.replay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.api.OP2YYReplayAction
import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.heytap.protocol.OPReplayProtocol
import com.teldafen.mobile.heytap.template.replay.OPReplayContainer
import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.ui.mobilelive.SpdtReplayContainer
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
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
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReplayTest {
    /**
     * Holds event id and params pairs; JUnit makes a new instance per test, so the list starts
     * empty each time.
     */
    private val reports = mutableListOf<Pair<String, Map<String, String>>>()
    /**
     * live_id matches the default replay id "pid-1" and uid matches the anchor id 42 passed in
     * startReplay.
     */
    private val record = mapOf("uid" to "42", "live_id" to "pid-1", "title" to "T", "t_begin" to "100", "t_end" to "160",
        "playUrl" to "https://replay.example/pid-1.mp4")

    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        ApiBridge.register(YY2OPDataReportAction::class.java) {
            object : YY2OPDataReportAction {
                override fun report(eventTag: String, eventId: String, params: Map<String, String>) {
                    reports.add(eventId to params)
                }

                override fun syncChannelHeart(type: Int, params: Map<String, String>) {}
            }
        }
    }

    /**
     * Controllers of every opened replay activity, kept so tearDown can destroy each one.
     */
    private val opened = mutableListOf<ActivityController<OPMobileLiveReplayActivity>>()

    @After
    fun tearDown() {
        opened.forEach { it.destroy() }
        // Undoes the TestScheduler swap so virtual time does not leak into later tests.
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Answers only QueryRecordByPidReq, and answers it synchronously from inside the handler.
     */
    private fun answerRecords(result: Int, records: List<Map<String, String>>) = LiveServer.setHandler { req ->
        if (req is OPReplayProtocol.QueryRecordByPidReq) {
            // The body is the result, the record count, each record map, then an empty extend map.
            val pack = Pack().push(result).push(records.size)
            records.forEach { MarshalContainer.marshalMapStringString(pack, it) }
            MarshalContainer.marshalMapStringString(pack, mapOf())
            LiveServer.send(OPReplayProtocol.MsgMaxType.OPPO_REPLAY, OPReplayProtocol.MsgMinType.QUERY_REPLAY_BY_PID_RESP, pack.toBytes())
        }
    }

    private fun startReplay(replayId: String = "pid-1"): Intent? {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passes the replay id, anchor uid 42, a URL, an image, the title and 3. That last value
        // is later read back as the to_mobile_live_replay_path extra.
        ApiBridge.getApi(OP2YYReplayAction::class.java)!!
            .startReplayLiveActivity(host, replayId, 42L, "https://replay.example/old.mp4", "img", "T", 3)
        // Returns the intent the bridge started from host, or null when no activity was started.
        return shadowOf(host).nextStartedActivity
    }

    private fun openReplay(): OPMobileLiveReplayActivity {
        // The replay activity is built from the captured intent, so startReplay must have started
        // one here.
        val controller = Robolectric.buildActivity(OPMobileLiveReplayActivity::class.java, startReplay()).setup()
        opened.add(controller)
        idle()
        return controller.get()
    }

    @Test
    fun replayCountsThePlayQueriesTheRecordAndReportsPlaying() {
        answerRecords(0, listOf(record))
        val activity = openReplay()

        // Opening the replay sends a watch-count request for the pid and anchor.
        val watch = LiveServer.lastRequest(OPReplayProtocol.AddRecordWatchCountReq::class.java)
        assertEquals("pid-1", watch.pid)
        assertEquals(42L, watch.anchorId!!.toLong())
        assertEquals(3, activity.intent.getIntExtra("to_mobile_live_replay_path", 0))
        assertEquals("pid-1", LiveServer.lastRequest(OPReplayProtocol.QueryRecordByPidReq::class.java).pid)
        assertEquals(record, activity.record)

        // Two playing events are posted, but exactly one start report is expected, with totalTime
        // taken from the event.
        RxBus.getDefault().post(IMobileLiveReplayClient_onReplayPlaying_EventArgs(60))
        RxBus.getDefault().post(IMobileLiveReplayClient_onReplayPlaying_EventArgs(60))
        idle()
        val start = reports.filter { it.first == "20185031" }.single().second["trackParam"]!!
        assertTrue(start, start.contains("docID=pid-1") && start.contains("totalTime=60") && start.contains("anchorID=42"))
    }

    @Test
    fun deletedRecordIsReportedAndAnUnansweredQueryFailsAfterItsWait() {
        answerRecords(0, listOf())
        openReplay()
        // An empty record list is reported with errorWhat "3".
        assertEquals("3", reports.single { it.first == "20185033" }.second["errorWhat"])

        // The server is reset and no handler is installed, so the second activity's query is never
        // answered.
        LiveServer.reset()
        val clock = TestScheduler()
        // The computation scheduler is swapped before opening, so the query's wait timer runs on
        // virtual time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = openReplay()
        // At 4999 ms there is still no record. The extra 1 ms reaches 5000 ms, where the query
        // fails without a retry and the content view shows the server error text.
        clock.advanceTimeBy(4999, TimeUnit.MILLISECONDS)
        idle()
        assertNull(activity.record)
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(1, LiveServer.getRequests().count { it is OPReplayProtocol.QueryRecordByPidReq })
        assertEquals("服务端错误", (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun offlineStartQueriesAgainWhenTheNetworkReturns() {
        answerRecords(0, listOf(record))
        val cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The online network info is kept before being cleared, so it can be restored later.
        val online = (RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        cm.setActiveNetworkInfo(null)
        val activity = openReplay()
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
        // An offline start toasts, reports errorWhat "4" and sends no query.
        assertEquals("4", reports.single { it.first == "20185033" }.second["errorWhat"])
        assertNull(LiveServer.lastRequest(OPReplayProtocol.QueryRecordByPidReq::class.java))

        cm.setActiveNetworkInfo(online)
        // The shadow network is restored first, then a connectivity change to wifi is posted, and
        // that event makes the activity query again.
        RxBus.getDefault().post(IConnectivityClient_onConnectivityChange_EventArgs(ConnectivityState.NetworkUnavailable, ConnectivityState.ConnectedViaWifi))
        idle()
        assertEquals(record, activity.record)

        // A later reconnect after the answer does not query again.
        RxBus.getDefault().post(IConnectivityClient_onConnectivityChange_EventArgs(ConnectivityState.NetworkUnavailable, ConnectivityState.ConnectedViaWifi))
        idle()
        // Exactly one query was sent across both reconnects.
        assertEquals(1, LiveServer.getRequests().count { it is OPReplayProtocol.QueryRecordByPidReq })
    }

    @Test
    fun failedLoginAsksToLeave() {
        answerRecords(0, listOf(record))
        val activity = openReplay()
        RxBus.getDefault().post(IAuthClient_onLoginFail_EventArgs(Throwable("")))
        idle()
        // A login failure adds a notice dialog fragment under that tag.
        assertTrue((activity.supportFragmentManager.findFragmentByTag("VivoNoticeDialogFragment") as DialogFragment).isAdded)
    }

    @Test
    fun deletedVideoOnlyToasts() {
        // An empty replay id starts no activity, shows only the deleted-video toast and sends no
        // watch count.
        assertNull(startReplay(""))
        assertEquals("该视频已删除", ShadowToast.getTextOfLatestToast())
        assertNull(LiveServer.lastRequest(OPReplayProtocol.AddRecordWatchCountReq::class.java))
    }

    @Test
    fun leavingTheReplayOpensTheLeaveScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = Bundle().apply { putString("title", "T") }
        // The core claims the leave for replays and starts the leave activity, passing the bundle
        // as "mobile_live_leave_info".
        assertTrue(ICoreManagerBase.getCore(AbsChannelControllerCore::class.java).isInterceptToMobileLiveReplayLeaveActivity(activity, info))
        val leave = Robolectric.buildActivity(OPMobileLiveReplayLeaveActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("T", leave.intent.getBundleExtra("mobile_live_leave_info")!!.getString("title"))
    }

    @Test
    fun replayContainerBuildsTheControlComponent() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val replay = Spdt.of(SpdtReplayContainer::class.java)
        // The factory is set before commitNow, which attaches the container synchronously.
        val container = replay.getReplayConfigContainer().apply { setComponentsFactory(replay.getComponentsFactory()) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        idle()
        // Spdt resolves SpdtReplayContainer to OPReplayContainer, and that container adds an
        // OPReplayControlFragment as a child.
        assertTrue(container is OPReplayContainer)
        assertTrue(container.childFragmentManager.fragments.any { it is OPReplayControlFragment })
    }
}
