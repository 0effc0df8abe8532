package com.teldafen.mobile.heytap.api

import com.yy.mobile.replugin.ApiBridge

/**
 * The HeyTap app's subscribe action as tests stand it in: it records the requests, answers them
 * with [answer] and status queries with [subscribed]. One object for every test, since the
 * subscribe core keeps the first action it looks up.
 */
object SubscribeActionRecorder : YY2OPSubscribeAction {
    val requests = mutableListOf<String>()
    var subscribed = false
    var answer = true

    fun register() {
        requests.clear()
        subscribed = false
        answer = true
        ApiBridge.register(YY2OPSubscribeAction::class.java) { this }
    }

    override fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OPSubscribeCallback) {
        requests.add("$intention $anchorId")
        callback.onResult(answer)
    }

    override fun querySubscribeStatus(anchorIds: String, callback: OPSubscribeStatusCallback) {
        callback.onResult(mapOf(anchorIds to subscribed))
    }
}
