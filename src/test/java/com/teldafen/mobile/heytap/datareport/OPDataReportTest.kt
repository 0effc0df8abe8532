/*
 * Checks that OPDataReport hands live events to the registered YY2OPDataReportAction with a tag,
 * an event id and a trackParam built from the anchor id and the live label. The label comes from
 * the video info the server returned. For that reason the channel is joined, the info queried and
 * the response sent before anything is reported.
 */
package com.teldafen.mobile.heytap.datareport

import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.basechannel.ChannelLinkCore
import com.yymobile.core.ent.LiveServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OPDataReportTest {
    /**
     * Each report kept whole: tag, event id and params.
     */
    private val reports = mutableListOf<Triple<String, String, Map<String, String>>>()

    private fun registerHeyTapReport() {
        ApiBridge.register(YY2OPDataReportAction::class.java) {
            object : YY2OPDataReportAction {
                override fun report(eventTag: String, eventId: String, params: Map<String, String>) {
                    reports.add(Triple(eventTag, eventId, params))
                }

                override fun syncChannelHeart(type: Int, params: Map<String, String>) {}
            }
        }
    }

    @Test
    fun liveReportReachesTheHeyTapAppWithItsCommonParams() {
        registerHeyTapReport()
        ChannelLinkCore.INSTANCE.setChannel(42L, 42L)
        OPVideoInfoMgr.onJoinChannelSuccess(1L, 2L)
        // subscribe() only starts the query so that OPVideoInfoMgr takes the response sent next.
        OPVideoInfoMgr.queryVideoInfo(1L, 2L).subscribe()
        LiveServer.send(VideoList.MobVideoInfoResp().apply {
            // The response's tag, music, becomes liveLabel in both reports.
            info = VideoList.MobVideoInfo().apply { tag = "music" }
        })

        OPDataReport.reportOnSubscribe()
        // Passed 7, which differs from the channel's 42.
        OPDataReport.reportOnJoinChannel(7L)

        assertEquals("10052", reports[0].first)
        assertEquals("20185026", reports[0].second)
        // trackParam holds a Map's toString form, so the comparison also fixes the key order:
        // anchorID before liveLabel.
        assertEquals(mapOf("anchorID" to "42", "liveLabel" to "music").toString(), reports[0].third["trackParam"])
        // An anchor id given to the report wins over the channel's owner.
        assertEquals(mapOf("anchorID" to "7", "liveLabel" to "music").toString(), reports[1].third["trackParam"])
    }
}
