package com.teldafen.mobile.heytap.api.impl

import android.content.Context

import com.teldafen.mobile.heytap.api.OP2YYReplayAction
import com.teldafen.mobile.heytap.replay.OPMobileLiveReplayActivity

class OP2YYReplayActionImpl : OP2YYReplayAction {
    /**
     * 开始回放
     * @param context context
     * @param replayId 回放live_id
     * @param uid 回放媒体id
     * @param playUrl 回放播放地址
     * @param imgUrl 封面图片地址
     * @param title 回放录制标题
     * @param toMobileLiveReplayPath 回放来源
     */
    override fun startReplayLiveActivity(
        context: Context,
        replayId: String,
        uid: Long,
        playUrl: String,
        imgUrl: String,
        title: String,
        toMobileLiveReplayPath: Int
    ) {
        // Arguments are forwarded in the same order. toMobileLiveReplayPath tells the replay
        // screen where it was opened from.
        OPMobileLiveReplayActivity.startActivity(context, replayId, uid, playUrl, imgUrl,title, toMobileLiveReplayPath)
    }

}
