package com.teldafen.mobile.heytap.api

/**
 * The HeyTap app's follow action for tests. The subscribe core keeps the first action it finds, so
 * every test registers this one object and resets it.
 */
object HeyTapSubscribeAction : YY2OPSubscribeAction {
    var answer = true
    val subscribed = mutableListOf<String>()

    fun reset() {
        answer = true
        subscribed.clear()
    }

    override fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OPSubscribeCallback) {
        subscribed.add(anchorId)
        callback.onResult(answer)
    }

    override fun querySubscribeStatus(anchorIds: String, callback: OPSubscribeStatusCallback) {
        callback.onResult(mapOf(anchorIds to answer))
    }
}
