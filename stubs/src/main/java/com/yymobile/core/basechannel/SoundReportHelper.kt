// Stand-in for the host's SoundReportHelper: records the recording settings it is given; a
// user's recording is found under the base address plus the uid.
package com.yymobile.core.basechannel

object SoundReportHelper {
    var baseUrl: String = ""
        private set
    var recordMillis: Int = 0
        private set

    @JvmStatic
    fun getInstance(): SoundReportHelper = this

    fun voiceBaseUrl(url: String) {
        baseUrl = url
    }

    fun timeToRecord(millis: Int) {
        recordMillis = millis
    }

    fun getRecordUrlByUid(uid: Long): String = baseUrl + uid
}
