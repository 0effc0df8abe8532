/*
 * Checks that LiveStreamAddrRequester fetches a stream address over HTTP from LocalHttpServer and
 * reports a code, message and data to the YY2OPLiveStreamAddrAction registered in ApiBridge. The
 * registered action queues every report, and request() blocks on that queue, so the requester may
 * answer from any thread. Success, server error codes, unparsable bodies and HTTP failures are
 * each mapped to a report.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.teldafen.mobile.heytap.LocalHttpServer
import com.teldafen.mobile.heytap.api.YY2OPLiveStreamAddrAction
import com.yy.mobile.replugin.ApiBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveStreamAddrRequesterTest {
    private val updates = LinkedBlockingQueue<Triple<Int, String, String>>()
    private lateinit var server: LocalHttpServer

    @Before
    fun setUp() {
        server = LocalHttpServer()
        ApiBridge.register(YY2OPLiveStreamAddrAction::class.java) {
            object : YY2OPLiveStreamAddrAction {
                override fun updateLiveStreamAddr(code: Int, message: String, data: String) {
                    updates.add(Triple(code, message, data))
                }
            }
        }
    }

    @After
    fun tearDown() = server.close()

    private fun request(): Triple<Int, String, String> {
        LiveStreamAddrRequester().requestAddr(42L)
        // poll returns null after ten seconds without a report, and !! turns that into a test
        // failure.
        return updates.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun addressIsFetchedAndHandedToTheHeyTapApp() {
        server.body = """{"code":0,"message":"ok","data":{"flv":[{"videoType":1,"videoDesc":"HD","videoUrl":"http://v/1.flv"}]}}"""

        val (code, message, data) = request()

        assertTrue(server.uris.single().contains("/getVideo?aid=42"))
        assertEquals(0, code)
        assertEquals("ok", message)
        // The data handed over is the inner "data" object, passed on as JSON text.
        assertEquals("""{"flv":[{"videoType":1,"videoDesc":"HD","videoUrl":"http://v/1.flv"}]}""", data)
    }

    @Test
    fun serverAndClientFailuresAreReported() {
        server.body = """{"code":5,"message":"","data":{"flv":[]}}"""
        // A nonzero code of 5 with an empty message is reported with that code and the message "YY
        // service error".
        assertEquals(5 to "YY service error", request().let { it.first to it.second })

        server.body = "not json"
        // A body that is not JSON is reported with code -1.
        assertEquals(-1, request().first)

        // A 500 status is reported with code -1 and empty data.
        server.status = 500
        val failed = request()
        assertEquals(-1, failed.first)
        assertEquals("", failed.third)
    }
}
