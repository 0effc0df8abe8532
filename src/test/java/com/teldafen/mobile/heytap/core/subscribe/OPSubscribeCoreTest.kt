/*
 * Checks that subscribe, unsubscribe and status requests made through IOPSubscribeCore reach
 * SubscribeActionRecorder, answer the caller through an Rx stream and are mirrored as RxBus events
 * and data reports. It also checks that subscribe broadcasts pushed through LiveServer become chat
 * lines in the matching room and decide when the success feedback request is sent. setUp rebuilds
 * the shared state every test leans on: the app context, a reset LiveServer, the plug-in entry
 * point, the recorder and a report action that keeps only event ids. Bus listeners are registered
 * with test() before the call under test, so an event posted during the call is captured.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.teldafen.mobile.heytap.PluginEntryPoint
import com.teldafen.mobile.heytap.api.SubscribeActionRecorder
import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.duowan.mobile.entlive.events.IGiftClient_onAddChannelChatMessage_EventArgs
import com.google.gson.JsonObject
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore
import com.yy.mobile.ui.subscribebroadcast.SubscribeMessage
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OPSubscribeCoreTest {
    /**
     * Event ids passed to report, in call order. JUnit builds a new test instance for each test,
     * so every test starts with an empty list.
     */
    private val reports = mutableListOf<String>()

    @Before
    fun setUp() {
        // Set first so that code run later in the test can reach the Robolectric application
        // through BasicConfig.
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
        // LiveServer keeps its requests across tests. feedbacks() counts from zero only because of
        // this reset.
        LiveServer.reset()
        // An anonymous IPluginManager that overrides nothing is enough to initialize the entry
        // point here.
        PluginEntryPoint.INSTANCE.initialize(object : IPluginManager {})
        SubscribeActionRecorder.register()
        // The factory returns a report action that records only eventId. syncChannelHeart is left
        // empty because no test here checks heartbeats.
        ApiBridge.register(YY2OPDataReportAction::class.java) {
            object : YY2OPDataReportAction {
                override fun report(eventTag: String, eventId: String, params: Map<String, String>) {
                    reports.add(eventId)
                }

                override fun syncChannelHeart(type: Int, params: Map<String, String>) {}
            }
        }
    }

    /**
     * A getter rather than a stored property, so the core is looked up on every read, after setUp
     * has run, and not while the instance is being built.
     */
    private val core get() = ICoreManagerBase.getCore(IOPSubscribeCore::class.java)

    @Test
    fun subscribeGoesThroughTheHeyTapAppAndPostsItsResult() {
        // With answer true the recorder accepts the request, so the Rx result emits true.
        SubscribeActionRecorder.answer = true
        val posted = RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java).test()

        // Action 1 is a subscribe. The recorder keeps it as action and uid joined by a space,
        // hence "1 42" below.
        val result = core.requestSubscribe(1, 42L, "{}").test()

        assertEquals(listOf("1 42"), SubscribeActionRecorder.requests)
        assertEquals(listOf("{}"), SubscribeActionRecorder.extendInfos)
        result.assertValue(true)
        assertEquals(42L, posted.values()[0].anchorUid)
        assertTrue(posted.values()[0].success)
        // Exactly one report per request, with the subscribe event id.
        assertEquals(listOf("20185026"), reports)
    }

    @Test
    fun refusedUnsubscribeFailsAndStillPostsItsResult() {
        SubscribeActionRecorder.answer = false
        val posted = RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs::class.java).test()

        // Action 2 takes the unsubscribe path, so the unsubscribe result event is the one
        // expected. An empty extend info string is accepted.
        val result = core.requestSubscribe(2, 42L, "").test()

        // A refusal surfaces as an Rx error, not as a false value, yet the bus event and the
        // report below are still emitted.
        result.assertError(Throwable::class.java)
        assertEquals(false, posted.values()[0].success)
        assertEquals(listOf("20185027"), reports)
    }

    @Test
    fun statusQueryAnswersTheMapAndPostsItKeyedByUid() {
        // The posted event's uid is the logged in user, 7, not the queried anchor 42.
        LoginUtil.login(7L)
        SubscribeActionRecorder.status = mapOf("42" to true)
        val posted = RxBus.getDefault().register(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs::class.java).test()

        // The caller receives the recorder's map unchanged, keyed by String.
        core.querySubscribeStatus(42L).test().assertValue(mapOf("42" to true))

        assertEquals(listOf("42"), SubscribeActionRecorder.statusQueries)
        assertEquals(7L, posted.values()[0].uid)
        // On the bus the keys become Long: "42" to true is posted as 42L to true.
        assertEquals(mapOf(42L to true), posted.values()[0].subscribeStatus)
    }

    /**
     * Pushes one subscribe broadcast the way the server would: the JSON is pushed as a single
     * string into a Pack and sent under the protocol's max and min type.
     */
    private fun broadcast(idolUid: String, fansUid: String, fansNick: String) {
        val json = JsonObject().apply {
            addProperty("idolUid", idolUid)
            addProperty("fansUid", fansUid)
            addProperty("fansNick", fansNick)
            addProperty("nobellevel", "0")
            // extInfo is itself JSON stored as a string value, so it is escaped once more when the
            // outer object is serialized.
            addProperty("extInfo", """{"op_privilege_nick_color":"#ffffff","op_privilege_user_level":"3"}""")
        }
        LiveServer.send(OPSubscribeBroadcastProtocol.sMaxType, OPSubscribeBroadcastProtocol.sMinType,
            Pack().push(json.toString()).toBytes())
    }

    @Test
    fun subscribeBroadcastOfTheRoomsAnchorBecomesAChatLine() {
        // The result is unused. The call is there only so the broadcast core exists before the
        // broadcasts below arrive.
        ICoreManagerBase.getCore(ISubscribeBroadcastCore::class.java)
        // Channel 42 matches the idolUid of the first broadcast and not the second.
        ChannelLinkCore.INSTANCE.setChannel(42L, 42L)
        val posted = PluginBus.get().register(IGiftClient_onAddChannelChatMessage_EventArgs::class.java).test()
        // The channel's message list is shared with earlier tests, so lines already present are
        // counted and skipped.
        val before = ChannelLinkCore.INSTANCE.channelMessages.size

        broadcast("42", "9", "fan")
        // A broadcast for anchor 43 must add no line. single() below fails if it does, or if no
        // line was added at all.
        broadcast("43", "9", "other anchor's fan")

        val line = ChannelLinkCore.INSTANCE.channelMessages.drop(before).single() as SubscribeMessage
        assertEquals(9L, line.uid)
        assertEquals("fan", line.nickname)
        assertEquals("[heytap_user_level]", line.medals)
        // The same message object is also posted on PluginBus.
        assertEquals(line, posted.values().single().message)
    }

    /**
     * Counts every broadcast feedback request received since LiveServer was last reset.
     */
    private fun feedbacks() =
        LiveServer.getRequests().count { it is OPSubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq }

    @Test
    fun successFeedbackIsSentOncePerRoom() {
        // The cast to the implementation is needed to reach clear().
        val core = ICoreManagerBase.getCore(ISubscribeBroadcastCore::class.java) as OPSubscribeBroadcastCoreImpl
        // clear() drops the record of rooms that already got feedback. The core is shared, so that
        // record would otherwise carry over from another test.
        core.clear()
        LoginUtil.login(9L)
        ChannelLinkCore.INSTANCE.setChannel(42L, 42L)

        // 43 is not this room's anchor, so no request goes out.
        core.subscribeSuccessFeedBack("43")
        assertEquals(null, LiveServer.lastRequest(OPSubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq::class.java))
        core.subscribeSuccessFeedBack("42")
        val req = LiveServer.lastRequest(OPSubscribeBroadcastProtocol.PMobileSubscribeBroadcastReq::class.java)
        assertEquals("42", req.idolUid)
        // The request carries the anchor and the logged in user, both as strings.
        assertEquals("9", req.fansUid)
        // The server echoes the user's own subscribe: no second request in this room.
        broadcast("42", "9", "me")
        core.subscribeSuccessFeedBack("42")
        assertEquals(1, feedbacks())
        // A new room: the feedback goes out again.
        ChannelLinkCore.INSTANCE.joinChannel(1L, 2L, null)
        ChannelLinkCore.INSTANCE.leaveChannel()
        core.subscribeSuccessFeedBack("42")
        // Two requests in total: one for each room.
        assertEquals(2, feedbacks())
    }
}
