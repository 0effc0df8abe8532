/*
 * Robolectric tests that fetch variants through Spdt.of and check their behaviour: the version and
 * feedback name, the way a slip channel steps through its rooms, and the treasure chest follow
 * calls. setUp sets the app context, resets LiveServer and initializes PluginEntryPoint with an
 * IPluginManager that overrides nothing, all before any variant is fetched. The slip channel tests
 * first cache a video info through OPVideoInfoMgr. Its actid selects between the two paths tested:
 * with "act-1" the fetched rooms are put ahead in the stack, and with an empty actid the stack is
 * rebuilt around the fetched room.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.teldafen.mobile.spdt.Spdt
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestCore
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.ent.LiveServer
import com.yymobile.core.ent.protos.SpdtVersion
import com.yymobile.core.slipchannel.SpdtSlipChannel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpdtVariantRulesTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        LiveServer.reset()
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
    }

    @Test
    fun versionIsTheParsedPluginVersionAndTheFeedbackNameAddsTheHost() {
        val app = RuntimeEnvironment.getApplication()
        // This must match the test app's manifest versionName, because the feedback name puts it
        // in parentheses after the version.
        val host = "5.0.1-SNAPSHOT" // the manifest's versionName
        val version = Spdt.of(SpdtVersion::class.java)
        assertEquals("1.5.0", version.getVersion())
        // Debuggable adds the dev suffix. Version "1.5.0" with host "5.0.1-SNAPSHOT" gives
        // "1.5.0-(5.0.1-SNAPSHOT)-dev", and "1.5.0-(5.0.1-SNAPSHOT)" once debuggable is false.
        BasicConfig.getInstance().setDebuggable(true)
        assertEquals("1.5.0-($host)-dev", version.feedbackVersionName(app))
        BasicConfig.getInstance().setDebuggable(false)
        assertEquals("1.5.0-($host)", version.feedbackVersionName(app))
    }

    /**
     * Passes n for all three numbers and "t" plus n for the text, so the sid checked below is n
     * whichever argument it comes from; room(3).sid is 3.
     */
    private fun room(n: Long) = SlipChannelInfo(n, n, n, "t$n")

    private fun cacheVideoInfo(actid: String) {
        // Joins channel 1/1, subscribes a video info query for it, then sends a MobVideoInfoResp
        // carrying the given actid, so the query is already pending when the reply arrives.
        OPVideoInfoMgr.onJoinChannelSuccess(1L, 1L)
        OPVideoInfoMgr.queryVideoInfo(1L, 1L).subscribe()
        LiveServer.send(VideoList.MobVideoInfoResp().apply { info = VideoList.MobVideoInfo().apply { this.actid = actid } })
    }

    @Test
    fun slipChannelStepsInTheStackAndFetchesAtItsEdge() {
        cacheVideoInfo("act-1")
        val slip = Spdt.of(SpdtSlipChannel::class.java).getInstance(room(1), null)
        slip.setupBaseData(listOf(room(2)))

        // Room 2 is already in the stack, so the move lands on it and no server request is made.
        assertEquals(2L, slip.moveToNextOrPrev(true).blockingFirst().sid)
        assertEquals(0, slip.requests.size)

        // At the end: the fetched rooms are put first and the move lands on them.
        slip.setServerList(listOf(room(2), room(3)))
        // From room 2 the next move reaches the edge of the stack. The server list is fetched and
        // the move lands on room 3, the one fetched room that was not in the stack.
        assertEquals(3L, slip.moveToNextOrPrev(true).blockingFirst().sid)
        // Exactly one request is made, for the fetch at the edge.
        assertEquals(1, slip.requests.size)
        // The next move returns to room 1, the room the channel started in.
        assertEquals(1L, slip.moveToNextOrPrev(true).blockingFirst().sid)
    }

    @Test
    fun slipChannelWithoutTheRoomsActivityRebuildsTheStackAroundTheFetchedRoom() {
        // An empty actid takes the other path, where the stack is rebuilt around the fetched room.
        cacheVideoInfo("")
        val slip = Spdt.of(SpdtSlipChannel::class.java).getInstance(room(1), null)
        slip.setupBaseData(listOf(room(2)))
        slip.setServerList(listOf(room(4), room(5)))

        // Prev puts the fetched rooms last and lands on the last one.
        assertEquals(5L, slip.moveToNextOrPrev(false).blockingFirst().sid)
        // After the move, the index is room 5 and next is room 4, so the fetched rooms appear in
        // reverse. prev is null, so rooms 1 and 2 are no longer next to it.
        assertEquals(listOf(5L, 4L), listOf(slip.infoShareStack.indexItem, slip.infoShareStack.next).map { (it as SlipChannelInfo).sid })
        assertEquals(null, slip.infoShareStack.prev)
    }

    @Test
    fun treasureChestFollowCompletesOrFailsWithTheHeyTapAnswer() {
        // The assertions depend on SubscribeActionRecorder. With its initial values the follow
        // completes; after answer is set to false it errors; after status is emptied the query
        // still gives false.
        SubscribeActionRecorder.register()
        val chest = Spdt.of(SpdtTreasureChestCore::class.java)
        chest.requestSubscribe(9L).test().assertComplete()
        SubscribeActionRecorder.answer = false
        chest.requestSubscribe(9L).test().assertError(Throwable::class.java)
        // The query reads false after the failed follow of uid 9. It stays false when status holds
        // no entry at all, so a missing entry counts as not followed.
        chest.querySubscribeObservable(9L).test().assertValue(false)
        SubscribeActionRecorder.status = emptyMap()
        chest.querySubscribeObservable(9L).test().assertValue(false)
    }
}
