/*
 * Forwards live-room and replay analytics events through a plugin bridge to a reporting interface,
 * turning app data into string maps. Live events build their trackParam on each call from an
 * anchor ID (or the channel owner) and the cached video tag. Replay events use one shared mutable
 * map instead. genReplayCommonParams clears and refills that map, so it must run before the replay
 * events. Those events then overwrite totalTime and anchorName in it and send its string form.
 */
package com.teldafen.mobile.heytap.datareport

import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 1. 中间通信透传给欧加
 * 2. 字段转换
 */
object OPDataReport {
    private val TAG = "OPDataReport"

    /**
     * Live events and replay events each share one of these tags, and the eventId string passed
     * with it tells the events apart.
     */
    private const val LIVE_EVENT_TAG = "10052"
    private const val REPLAY_EVENT_TAG = "10053"

    // 回放统计公参
    private val replayCommonParams = mutableMapOf<String, String>()

    private const val TRACK_PARAM = "trackParam"

    /**
     * The implementation is looked up through ApiBridge on every call. If none is registered, the
     * event is logged as an error and dropped, not kept for later.
     */
    private fun report(eventTag: String, eventId: String, params: Map<String, String> = HashMap()) {
        MLog.info(TAG, "eventTag = $eventTag, eventId = $eventId, params = $params")
        val action = ApiBridge.getApi(YY2OPDataReportAction::class.java)
        if (action != null) {
            MLog.info(TAG, "Call heytap data report function.")
            action.report(eventTag, eventId, params)
        } else {
            MLog.error(TAG, "The interface YY2OPDataReportAction has not been implemented.")
        }
    }

    /**
     * 直播统计公参
     * - anchorID
     * - liveLabel
     *
     * @param anchorID 主播ID，为 0 时取当前频道 OW
     */
    private fun genLiveCommonParams(anchorID: Long = 0): String {
        // An anchorID of 0 means the caller gave none, so the current channel owner's uid is
        // reported instead.
        val anchorUid = if (anchorID == 0L) {
            ICoreManagerBase.getChannelLinkCore().channelOwUid
        } else {
            anchorID
        }
        // When no video info is cached, the label is an empty string rather than null.
        val liveLabel = OPVideoInfoMgr.getCacheCurrentInfo()?.tag ?: ""

        // The map is sent as its toString text, so trackParam is one string such as {anchorID=123,
        // liveLabel=x}, and HashMap gives no fixed key order.
        return hashMapOf(
            "anchorID" to anchorUid.toString(),
            "liveLabel" to liveLabel
        ).toString()
    }

    /**
     * 回放统计公参
     * - docID、category、title、totalTime、anchorID、videoUrl
     *
     * @param replayData 回放来源数据
     */
    fun genReplayCommonParams(replayData: Map<String, String>) {
        // Clearing first stops keys from an earlier replay, such as anchorName, from being carried
        // into this one.
        replayCommonParams.clear()
        val anchorID = parseLong(replayData["uid"])
        replayCommonParams["docID"] = replayData["live_id"] ?: ""
        replayCommonParams["category"] = "Playback"
        replayCommonParams["title"] = replayData["title"] ?: ""
        // For example, t_begin "100" and t_end "160" give "60000". A missing or non-numeric value
        // counts as 0, so a missing t_begin yields t_end times 1000.
        replayCommonParams["totalTime"] = ((parseLong(replayData["t_end"]) - parseLong(replayData["t_begin"])) * 1000).toString()
        replayCommonParams["anchorID"] = anchorID.toString()
        replayCommonParams["videoUrl"] = replayData["video_url"] ?: ""
    }

    private fun getUserName(anchorID: Long): String {
        val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(anchorID)
        // The name in reserve1 wins when it is non-empty, otherwise nickName is used. A uid not in
        // the user cache gets the fixed placeholder text.
        return userInfo?.let { if (it.reserve1.isNullOrEmpty()) it.nickName else it.reserve1 } ?: "未设置昵称"
    }

    /**
     * Null, empty or non-numeric text such as "12a" becomes 0 instead of throwing.
     */
    private fun parseLong(text: String?): Long = text?.toLongOrNull() ?: 0L

    /**
     * 当前直播间换台（左右滑动）
     */
    fun reportOnSlideChannel() {
        report(LIVE_EVENT_TAG, "20185021", hashMapOf(
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    /**
     * 主播ID加入频道
     *
     * @param anchorId 主播ID
     */
    fun reportOnJoinChannel(anchorId: Long) {
        // join_time is wall-clock milliseconds taken when this is called.
        report(LIVE_EVENT_TAG, "20185022", hashMapOf(
            "join_time" to System.currentTimeMillis().toString(),
            TRACK_PARAM to genLiveCommonParams(anchorId)
        ))
    }

    /**
     * 调用加入频道接口时（进入直播间）
     */
    fun reportOnInvokeJoinChannel() {
        report(LIVE_EVENT_TAG, "20185023", hashMapOf(
            "timestamp" to System.currentTimeMillis().toString(),
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    /**
     * 加入频道成功
     *
     * @param anchorId 主播ID
     */
    fun reportOnJoinChannelSuccess(anchorId: Long) {
        report(LIVE_EVENT_TAG, "20185024", hashMapOf(
            "timestamp" to System.currentTimeMillis().toString(),
            TRACK_PARAM to genLiveCommonParams(anchorId)
        ))
    }

    /**
     * 离开频道（退出直播间）
     *
     * @param watchTime 观看时长
     */
    fun reportOnLeaveChannel(watchTime: Long) {
        report(LIVE_EVENT_TAG, "20185025", hashMapOf(
            "leave_time" to System.currentTimeMillis().toString(),
            "watch_time" to watchTime.toString(),
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    /**
     * 关注主播
     */
    fun reportOnSubscribe() {
        report(LIVE_EVENT_TAG, "20185026", hashMapOf(
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    /**
     * 取消关注主播
     */
    fun reportOnUnsubscribe() {
        report(LIVE_EVENT_TAG, "20185027", hashMapOf(
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    fun reportOnSendPublicChat() {
        report(LIVE_EVENT_TAG, "20185028", hashMapOf(
            TRACK_PARAM to genLiveCommonParams()
        ))
    }

    /**
     * 开始直播回放
     *
     * @param realLength 真实时长
     */
    fun reportOnReplayStart(realLength: Int) {
        // This replaces the totalTime worked out from the replay timestamps, for this event and
        // every later replay event until genReplayCommonParams runs again.
        replayCommonParams["totalTime"] = realLength.toString()

        // TODO：判断是否竖屏
        val screenStatus = "portrait"
        // anchorName is read again on each replay event, so a name that enters the user cache
        // after the replay starts is picked up.
        replayCommonParams["anchorName"] = getUserName(parseLong(replayCommonParams["anchorID"]))

        // trackParam is a snapshot string of the shared map at this moment, so later changes to
        // the map do not alter events already sent.
        report(REPLAY_EVENT_TAG, "20185031", hashMapOf(
            "screenStatus" to screenStatus,
            TRACK_PARAM to replayCommonParams.toString()
        ))
    }

    /**
     * 拖动播放进度
     *
     * @param before 拖动前的点
     * @param after 拖动后的点
     */
    fun reportOnChangeProgress(before: Long, after: Long) {
        replayCommonParams["anchorName"] = getUserName(parseLong(replayCommonParams["anchorID"]))

        report(REPLAY_EVENT_TAG, "20185154", hashMapOf(
            "startPos" to before.toString(),
            "endPos" to after.toString(),
            TRACK_PARAM to replayCommonParams.toString()
        ))
    }

    /**
     * 播放过程中出现错误的时候
     *
     * @param errorPos 当时时间
     */
    fun reportOnReplayError(errorPos: Long, errorWhat: Int, errorExtra: String) {
        replayCommonParams["anchorName"] = getUserName(parseLong(replayCommonParams["anchorID"]))

        report(REPLAY_EVENT_TAG, "20185033", hashMapOf(
            "errorPos" to errorPos.toString(),
            "errorWhat" to errorWhat.toString(),
            "errorExtra" to errorExtra,
            TRACK_PARAM to replayCommonParams.toString()
        ))
    }

    fun reportSendGift(giftType: Int,
                       giftNumber: Int,
                       price: Int,
                       isCombo: Boolean) {
        // The price argument is sent under the giftAmount key unchanged, and isCombo is sent as
        // the text "true" or "false".
        report(LIVE_EVENT_TAG, "20185029", hashMapOf(
            "giftType" to giftType.toString(),
            "giftNum" to giftNumber.toString(),
            "giftAmount" to price.toString(),
            "isCombo" to "$isCombo",
            TRACK_PARAM to genLiveCommonParams()
        ))
    }
}
