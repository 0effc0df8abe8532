/*
 * One call that carries a replay's id, uid, play and image URLs, title and an int path value.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context

interface OP2YYReplayAction {
    fun startReplayLiveActivity(
        context: Context,
        replayId: String,
        uid: Long,
        playUrl: String,
        imgUrl: String,
        title: String,
        toMobileLiveReplayPath: Int
    )
}
