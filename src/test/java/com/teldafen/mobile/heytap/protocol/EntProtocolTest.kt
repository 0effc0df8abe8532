/*
 * Tests the ent core's request and response round trip in two wire formats. The first is a nano
 * protobuf report request sent with sendAsSingle. The second is a Pack-marshalled replay query
 * sent with sendAsFlowable. Each test sends first, then reads the request back from LiveServer,
 * and only then injects the answer. The test() subscribers must therefore already be attached when
 * the answer arrives. setUp resets LiveServer so that lastRequest never returns a request from an
 * earlier test.
 */
package com.teldafen.mobile.heytap.protocol

import com.yy.ent.mobile.heytap.report.dto.pb.nano.OPReport
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntProtocolTest {
    @Before
    fun setUp() {
        LiveServer.reset()
    }

    @Test
    fun nanoRequestAndResponseTravelThroughTheEntCore() {
        val req = OPReport.PReportReq()
        req.reportedUid = 42L
        req.speaks = arrayOf("a", "b")
        req.extendInfo = hashMapOf("k" to "v")
        // Subscribing to onReceive before anything is sent lets the test later read the protocol
        // header of the injected response.
        val received = RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java).test()
        val rsp = ICoreManagerBase.getEntCore().sendAsSingle(OPReport.PReportResp::class.java, req).test()

        // The sent request is read back as a typed object, so these asserts check that the fields
        // set above survived marshalling.
        val sent = LiveServer.lastRequest(OPReport.PReportReq::class.java)
        assertEquals(42L, sent.reportedUid)
        assertArrayEquals(arrayOf("a", "b"), sent.speaks)
        LiveServer.send(OPReport.PReportResp().apply {
            result = 3
            extendInfo = hashMapOf("x" to "y")
        })

        rsp.assertValueCount(1)
        assertEquals(3, rsp.values()[0].result)
        assertEquals(mapOf("x" to "y"), rsp.values()[0].extendInfo)
        // The onReceive event exposes the response's protocol header, and its maxType is checked
        // against 1029 as given.
        assertEquals(1029, received.values()[0].protocol.maxType.toInt())
    }

    @Test
    fun yyProtocolResponseIsDecodedByItsRegisteredClass() {
        // Registration comes before the raw bytes are injected below, so the OPPO_REPLAY /
        // QUERY_REPLAY_BY_PID_RESP pair has a class to decode into.
        OPReplayProtocol.registerProtocols()
        val rsp = ICoreManagerBase.getEntCore().sendAsFlowable(OPReplayProtocol.QueryRecordByPidRsp::class.java,
            OPReplayProtocol.QueryRecordByPidReq().apply { pid = "p1" }).test()

        // The body layout is result, record count, one string map per record, then the extend map.
        // Here that is 0, 1, {live_id=p1}, {e=1}, which the asserts below expect back as result,
        // recordList and extend.
        val pack = Pack().push(0).push(1)
        MarshalContainer.marshalMapStringString(pack, mapOf("live_id" to "p1"))
        MarshalContainer.marshalMapStringString(pack, mapOf("e" to "1"))
        LiveServer.send(OPReplayProtocol.MsgMaxType.OPPO_REPLAY, OPReplayProtocol.MsgMinType.QUERY_REPLAY_BY_PID_RESP,
            pack.toBytes())

        val value = rsp.values()[0]
        assertEquals(0, value.result)
        assertEquals(listOf(mapOf("live_id" to "p1")), value.recordList)
        assertEquals(mapOf("e" to "1"), value.extend)
        assertEquals("p1", LiveServer.lastRequest(OPReplayProtocol.QueryRecordByPidReq::class.java).pid)
    }
}
