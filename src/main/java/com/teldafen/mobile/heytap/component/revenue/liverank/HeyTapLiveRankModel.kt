/*
 * Wraps entertainment-core protocol traffic for anchor ranking: one request/response query for an
 * anchor's rank and two broadcast subscriptions for rank pushes. Each stream is moved to the
 * Android main thread with observeOn. Its values and errors are logged under TAG without changing
 * them, so subscribers still receive every item and error.
 */
package com.teldafen.mobile.heytap.component.revenue.liverank

import com.yy.ent.mobile.heytap.rank.domain.proto.nano.OPRank
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

public class HeyTapLiveRankModel {

    //获取主播排名
    public fun getAnchorRankNum(anchorId: Long): Single<OPRank.AnchorRankNumResp> {
        // Sends AnchorRankNumReq with aid set to anchorId and expects an AnchorRankNumResp.
        // Because observeOn comes before doOnSuccess and doOnError, both the logging and the
        // subscriber run on the main thread.
        return ICoreManagerBase.getEntCore().sendAsSingle(OPRank.AnchorRankNumResp::class.java,
                OPRank.AnchorRankNumReq().apply {
                    aid = anchorId
                    MLog.debug(TAG, "achorid===" + aid)
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { rsp ->
                    MLog.debug(TAG, "getAnchorRankNum  rsp==" + rsp)
                }
                .doOnError { throwable ->
                    MLog.debug(TAG, "getAnchorRankNum  error==" + throwable.message)
                }
    }

    //注册排名更新推送
    public fun registerRankNumNotify(): Flowable<OPRank.UpRankBroadcast> {
        // Emits each UpRankBroadcast push; doOnError only logs, so the error still ends the
        // Flowable for the subscriber.
        return ICoreManagerBase.getEntCore().registerBroadcast(OPRank.UpRankBroadcast::class.java).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { MLog.debug(TAG, "registerRankNumNotify===" + it)
                }
                .doOnError { throwable ->
                    MLog.debug(TAG, "registerRankNumNotify  error==" + throwable.message)
                }
    }

    //主播排名变化
    public fun registerRankChangeNotify(): Flowable<OPRank.AnchorRankChangeBroadcast> {
        // Same pattern as registerRankNumNotify, but for AnchorRankChangeBroadcast pushes.
        return ICoreManagerBase.getEntCore().registerBroadcast(OPRank.AnchorRankChangeBroadcast::class.java).observeOn(AndroidSchedulers.mainThread())
                .doOnNext { MLog.debug(TAG, "registerRankChangeNotify===" + it)
                }
                .doOnError { throwable ->
                    MLog.debug(TAG, "registerRankChangeNotify  error==" + throwable.message)
                }
    }


    /**
     * Log tag shared by all three methods.
     */
    companion object {
        const val TAG = "HeyTapLiveRankModel"
    }
}
