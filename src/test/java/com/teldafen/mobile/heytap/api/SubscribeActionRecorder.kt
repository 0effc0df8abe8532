/*
 * Answers both calls synchronously on the caller's thread, so a test can assert on the lists and
 * on its callback's result right after the call. register must run in each test's setup. It clears
 * what the previous test recorded, restores the default answers and binds this object in ApiBridge
 * again.
 */
package com.teldafen.mobile.heytap.api

import com.yy.mobile.replugin.ApiBridge

/**
 * The HeyTap app's subscribe action as tests stand it in: it records the requests and status
 * queries, answers requests with [answer] and queries with [status] or, without one, [subscribed].
 * One object for every test, since the subscribe core keeps the first action it looks up.
 */
object SubscribeActionRecorder : YY2OPSubscribeAction {
    val requests = mutableListOf<String>()
    val extendInfos = mutableListOf<String>()
    val statusQueries = mutableListOf<String>()
    var subscribed = false
    var answer = true
    var status: Map<String, Boolean>? = null

    fun register() {
        requests.clear()
        extendInfos.clear()
        statusQueries.clear()
        subscribed = false
        answer = true
        status = null
        ApiBridge.register(YY2OPSubscribeAction::class.java) { this }
    }

    override fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OPSubscribeCallback) {
        // Logged as the intention, then the anchor id, e.g. intention 1 for anchor "55" gives "1
        // 55".
        requests.add("$intention $anchorId")
        extendInfos.add(extendInfo)
        callback.onResult(answer)
    }

    override fun querySubscribeStatus(anchorIds: String, callback: OPSubscribeStatusCallback) {
        statusQueries.add(anchorIds)
        // With no status map set, a query for "55" while subscribed is false answers {55=false}.
        callback.onResult(status ?: mapOf(anchorIds to subscribed))
    }
}
