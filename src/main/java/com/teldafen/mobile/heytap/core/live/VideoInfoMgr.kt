/*
 * Subclasses supply the app id that is sent with every query. onJoinChannelSuccess records the
 * channel and clears the cache, and onLeaveChannel resets both ids to 0. queryVideoInfo stores its
 * answer only if the ids it was asked for still match the recorded ones when the answer arrives.
 */
package com.teldafen.mobile.heytap.core.live

import com.yy.ent.mobile.anchor.videolist.pb.nano.VideoList
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single

/**
 * Video info of the channel the user is in: queried from the server with the app id, and the
 * answer for the joined channel kept until the channel is left.
 */
abstract class VideoInfoMgr {
    private var topSid = 0L
    private var subSid = 0L
    private var cacheInfo: VideoList.MobVideoInfo? = null

    abstract fun getAppId(): Long

    fun onJoinChannelSuccess(topSid: Long, subSid: Long) {
        this.topSid = topSid
        this.subSid = subSid
        cacheInfo = null
    }

    fun onLeaveChannel() {
        onJoinChannelSuccess(0, 0)
    }

    fun queryVideoInfo(topSid: Long, subSid: Long): Single<VideoList.MobVideoInfo> {
        val req = VideoList.MobVideoInfoReq()
        req.appId = getAppId()
        req.topSid = topSid
        req.subSid = subSid
        return ICoreManagerBase.getEntCore().sendAsSingle(VideoList.MobVideoInfoResp::class.java, req)
            .map { rsp -> rsp.info ?: throw IllegalStateException("no video info, result = ${rsp.result}") }
            .doOnSuccess { info ->
                if (topSid == this.topSid && subSid == this.subSid) {
                    cacheInfo = info
                }
            }
    }

    fun getCacheCurrentInfo(): VideoList.MobVideoInfo? = cacheInfo
}
