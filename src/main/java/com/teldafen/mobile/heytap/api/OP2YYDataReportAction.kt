/*
 * report accepts a null params map, and getHdid is declared non-null.
 */
package com.teldafen.mobile.heytap.api

/**
 * Statistics entry the HeyTap app calls.
 */
interface OP2YYDataReportAction {
    fun report(eventId: String, labelId: String, params: Map<String, String>?)

    fun getHdid(): String
}
