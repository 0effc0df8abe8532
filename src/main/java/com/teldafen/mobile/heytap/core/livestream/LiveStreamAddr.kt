/*
 * Gson model of the whole stream-address response: result code, message, data payload and an
 * optional extendInfo string.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.google.gson.annotations.SerializedName

data class LiveStreamAddr(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("extendInfo")
    val extendInfo: String?
)
