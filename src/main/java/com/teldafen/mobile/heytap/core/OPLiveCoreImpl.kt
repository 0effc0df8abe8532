/*
 * Reports a watched replay to the server. sendPlayRecord builds an add-watch-count request and
 * sends it through the ent core on an IO thread. On the main thread, the anchor id and pid echoed
 * back in the reply go to onPlayRecordRespond. Failures are only logged.
 */
package com.teldafen.mobile.heytap.core

import android.annotation.SuppressLint
import com.teldafen.mobile.heytap.protocol.OPReplayProtocol
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.LiveCore.ILiveCore
import com.yymobile.core.live.livenav.LiveCore.ILiveCoreImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@DartsRegister(dependent = ILiveCore::class)
class OPLiveCoreImpl : ILiveCoreImpl() {
    companion object {
        private const val TAG = "OPLiveCoreImpl"
    }

    /**
     * The returned Disposable is not kept, so once the request is sent nothing here can cancel it;
     * the lint suppression covers that unused result.
     */
    @SuppressLint("CheckResult")
    override fun sendPlayRecord(anchorid: Long, recordid: String?) {
        ICoreManagerBase.getEntCore().sendAsSingle(OPReplayProtocol.AddRecordWatchCountRsp::class.java, OPReplayProtocol.AddRecordWatchCountReq().apply {
            anchorId = Uint32(anchorid)
            pid = recordid
            MLog.info(TAG, "sendPlayRecord: req = $this")
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "sendPlayRecord: resp = $it")
                    // The ids passed on come from the response rather than from the method
                    // arguments.
                    onPlayRecordRespond(it.anchorId, it.pid)
                }, {
                    MLog.error(TAG, "sendPlayRecord: error = ${it.message}")
                })
    }
}
