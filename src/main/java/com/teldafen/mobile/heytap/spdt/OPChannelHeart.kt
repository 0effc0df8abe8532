/*
 * Forwards channel heartbeat reports to whichever YY2OPDataReportAction implementation ApiBridge
 * supplies. It logs each report's params first, and logs an error instead when no implementation
 * is returned.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.pcu.SpdtChannelHeart

/**
 * <p> 频道心跳上报
 *
 */
@SpdtActual(value = [HEYTAP::class])
class OPChannelHeart : SpdtChannelHeart {

    /**
     * Always returns true, with no condition checked.
     */
    override fun thirdPartyEnable(): Boolean = true

    override fun report(type: Int, params: Map<String, String>) {
        MLog.info("OPChannelHeart", "report: $params")
        // The elvis branch runs only when getApi returns null; the report is then dropped and
        // nothing is queued or retried.
        ApiBridge.getApi(
            YY2OPDataReportAction::class.java
        )?.syncChannelHeart(type, params)
            ?: MLog.error("OPChannelHeart", "The interface YY2OPDataReportAction has not been implemented.")
    }
}
