/*
 * Tests OPChannelHeartBeat with a TestScheduler installed as the computation scheduler, so pings
 * fire only when the test advances the clock. sent() renders each recorded ChannelMonitorReq as
 * "actionType sid/ssid". setUp and tearDown both stop any running heartbeat and restore the
 * schedulers and login, so one test's timer never leaks into another.
 */
package com.teldafen.mobile.heytap.core.live

import com.yy.ent.mobile.heytap.channel.monitor.dto.pb.nano.OPChannelMonitor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.statistic.HiidoStatisticCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OPChannelHeartBeatTest {
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        OPChannelHeartBeat.stopHeartBeat()
        LiveServer.reset()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        LoginUtil.login(7L)
        HiidoStatisticCore.INSTANCE.setHdid("hdid-1")
    }

    @After
    fun tearDown() {
        OPChannelHeartBeat.stopHeartBeat()
        RxJavaPlugins.reset()
        LoginUtil.login(0L)
    }

    private fun sent() = LiveServer.getRequests().filterIsInstance<OPChannelMonitor.ChannelMonitorReq>()
        .map { "${it.actionType} ${it.sid}/${it.ssid}" }

    @Test
    fun joinPingsEveryTenSecondsAndLeaves() {
        // Trace: the join (0) is sent at start, ticks at 10 s and 20 s within the 25 s send two
        // pings (2), stop sends the leave (1), and the further 20 s sends nothing.
        OPChannelHeartBeat.startHeartBeat(1L, 2L, "act")
        clock.advanceTimeBy(25, TimeUnit.SECONDS)
        OPChannelHeartBeat.stopHeartBeat()
        clock.advanceTimeBy(20, TimeUnit.SECONDS)

        assertEquals(listOf("0 1/2", "2 1/2", "2 1/2", "1 1/2"), sent())
        val join = LiveServer.getRequests().first() as OPChannelMonitor.ChannelMonitorReq
        assertEquals(7L, join.uid)
        assertEquals("hdid-1", join.hdid)
        assertEquals("act", join.actId)
    }

    @Test
    fun badOrSameChannelIsIgnoredAndANewOneLeavesTheOld() {
        // Top 0 and sub -1 are ignored, 1/0 is accepted, the repeated 1/0 is ignored as the same
        // channel, and 3/4 first sends a leave for 1/0 and then its own join.
        OPChannelHeartBeat.startHeartBeat(0L, 2L, "act")
        OPChannelHeartBeat.startHeartBeat(1L, -1L, "act")
        OPChannelHeartBeat.startHeartBeat(1L, 0L, "act")
        OPChannelHeartBeat.startHeartBeat(1L, 0L, "act")
        OPChannelHeartBeat.startHeartBeat(3L, 4L, "act")

        assertEquals(listOf("0 1/0", "1 1/0", "0 3/4"), sent())
    }
}
