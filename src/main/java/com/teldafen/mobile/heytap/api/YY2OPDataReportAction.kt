/*
 * Unlike OP2YYDataReportAction.report, params here is non-null and each event carries a tag.
 * syncChannelHeart takes an int type.
 */
package com.teldafen.mobile.heytap.api

/**
 * Implemented by the HeyTap app: takes the plug-in's statistics events and channel heartbeats.
 */
interface YY2OPDataReportAction {
    fun report(eventTag: String, eventId: String, params: Map<String, String>)

    fun syncChannelHeart(type: Int, params: Map<String, String>)
}
