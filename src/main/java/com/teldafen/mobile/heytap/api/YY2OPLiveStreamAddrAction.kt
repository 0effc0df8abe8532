/*
 * The address arrives as a data string, alongside a code and a message.
 */
package com.teldafen.mobile.heytap.api

/**
 * Implemented by the HeyTap app: takes the stream address of the anchor being watched.
 */
interface YY2OPLiveStreamAddrAction {
    fun updateLiveStreamAddr(code: Int, message: String, data: String)
}
