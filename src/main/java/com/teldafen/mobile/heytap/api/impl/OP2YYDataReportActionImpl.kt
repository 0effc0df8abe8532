/*
 * Sends plugin analytics events through IHiidoStatisticNewCore, tagged with the HEYTAP class, and
 * exposes that core's hdid.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYDataReportAction
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

class OP2YYDataReportActionImpl : OP2YYDataReportAction {
    override fun report(eventId: String, labelId: String, params: Map<String, String>?) {
        // An empty eventId or labelId only adds an error log, and the event is still logged and
        // sent.
        if (eventId.isEmpty() || labelId.isEmpty()){
            MLog.error("OP2YYDataReportActionImpl", "error: eventId = $eventId, labelId= $labelId")
        }
        MLog.info("OP2YYDataReportActionImpl",
            "report: eventId = $eventId, labelId = $labelId, params = $params")
        ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java)
            .sendEventStatistic(HEYTAP::class, eventId, labelId, params)
    }

    override fun getHdid(): String {
        // Returns an empty string when the core or its hdid is null.
        return ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java)?.hdid ?: ""
    }
}
