/*
 * Contract for subscribing to an anchor and for querying its subscription status, both as Rx
 * Singles.
 */
package com.teldafen.mobile.heytap.core

import io.reactivex.Single

interface IOPSubscribeCore {
    //1 预约 2 取消预约
    fun requestSubscribe(intention: Byte, anchorId: Long, extendInfo: String): Single<Boolean>

    fun querySubscribeStatus(anchorId: Long): Single<Map<String, Boolean>>
}
