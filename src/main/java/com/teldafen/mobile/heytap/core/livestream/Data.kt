/*
 * Gson model holding the stream entries parsed from the flv key.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("flv")
    val flv: List<StreamInfo>
)
