/*
 * requestSubscribe answers through OPSubscribeCallback with one Boolean. querySubscribeStatus
 * takes the anchor ids as a single string and answers with a String-to-Boolean map.
 */
package com.teldafen.mobile.heytap.api

/**
 * Implemented by the HeyTap app: following anchors. intention 1 subscribes, any other value
 * unsubscribes.
 */
interface YY2OPSubscribeAction {
    fun requestSubscribe(intention: Byte, anchorId: String, extendInfo: String, callback: OPSubscribeCallback)

    fun querySubscribeStatus(anchorIds: String, callback: OPSubscribeStatusCallback)
}

interface OPSubscribeCallback {
    fun onResult(result: Boolean)
}

interface OPSubscribeStatusCallback {
    fun onResult(statusMap: Map<String, Boolean>)
}
