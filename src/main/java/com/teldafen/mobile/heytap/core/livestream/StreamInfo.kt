/*
 * Gson model for one stream entry, mapping the JSON keys videoType, videoDesc and videoUrl.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.google.gson.annotations.SerializedName

data class StreamInfo(
    @SerializedName("videoType")
    val videoType: Int,
    @SerializedName("videoDesc")
    val videoDesc: String,
    @SerializedName("videoUrl")
    val videoUrl: String
)
