/*
 * Bridges subscribe and subscribe-status requests to a YY2OPSubscribeAction obtained through
 * ApiBridge, wrapping its callbacks in RxJava Singles. For subscribe requests, analytics are
 * reported as soon as the method is called. The actual request is forwarded only when the Single
 * is subscribed. The action's callback settles the Single and also posts a result event on RxBus
 * for other listeners. If no action is available, the Single fails with an error. The lazily
 * resolved action is the only state shared between calls.
 */
package com.teldafen.mobile.heytap.core.subscribe

import com.teldafen.mobile.heytap.api.OPSubscribeCallback
import com.teldafen.mobile.heytap.api.OPSubscribeStatusCallback
import com.teldafen.mobile.heytap.api.YY2OPSubscribeAction
import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.Single

/**  
 * @description 关注接口实现
 */
@DartsRegister(dependent = IOPSubscribeCore::class)
class OPSubscribeCoreImpl : IOPSubscribeCore {

    /**
     * Resolved once on first access, and a null result is cached as well, so a missing
     * implementation stays missing for this instance's lifetime.
     */
    private val action: YY2OPSubscribeAction? by lazy {
        ApiBridge.getApi(YY2OPSubscribeAction::class.java)
    }

    override fun requestSubscribe(intention: Byte, anchorId: Long, extendInfo: String): Single<Boolean> {
        MLog.info(TAG, "requestSubscribe: intention = $intention, anchorUid = $anchorId, extendInfo = $extendInfo")
        // intention 1 means subscribe, anything else means unsubscribe
        if (intention == 1.toByte()) {
            // These reports fire at call time, even if the returned Single is never subscribed.
            OPHiidoReport.reportClickSubscribe(anchorId)
            OPDataReport.reportOnSubscribe()
        } else {
            OPDataReport.reportOnUnsubscribe()
        }
        // Single.create runs this block once per subscriber, so subscribing twice sends two
        // requests and posts two bus events.
        return Single.create<Boolean> { emitter ->
            if (action != null) {
                action?.requestSubscribe(intention, anchorId.toString(), extendInfo, object : OPSubscribeCallback {
                    override fun onResult(result: Boolean) {
                        MLog.info(TAG, "requestSubscribe: result = $result")
                        if (result) {
                            emitter.onSuccess(result)
                        } else {
                            // A false result becomes an error, so subscribers learn of a failure
                            // only through onError, with a different message for subscribe and
                            // unsubscribe.
                            val message = if (intention == 1.toByte()) "关注失败" else "取消关注失败"
                            emitter.onError(Throwable(message))
                        }
                        // The bus event is posted on both success and failure, after the Single
                        // has been settled. The subscribe event carries an empty message on
                        // success, and the unsubscribe event carries no message at all.
                        val eventArgs = if (intention == 1.toByte())
                            ISubscribeClient_onSubscribeResult_EventArgs(
                                anchorId,
                                result,
                                if (result) "" else "关注失败"
                            )
                        else
                            ISubscribeClient_onUnSubscribeResult_EventArgs(
                                anchorId,
                                result
                            )
                        RxBus.getDefault().post(eventArgs)
                    }
                })
            } else {
                val message = "The interface YY2OPSubscribeAction has not been implemented."
                MLog.error(TAG, "requestSubscribe: error = $message")
                emitter.onError(Throwable(message))
            }
        }
    }

    override fun querySubscribeStatus(anchorId: Long): Single<Map<String, Boolean>> {
        MLog.info(TAG, "querySubscribeStatus: anchorId = $anchorId")
        return Single.create<Map<String, Boolean>> { emitter ->
            if (action != null) {
                action?.querySubscribeStatus(anchorId.toString(), object : OPSubscribeStatusCallback {
                    override fun onResult(statusMap: Map<String, Boolean>) {
                        MLog.info(TAG, "querySubscribeStatus result: statusMap = $statusMap")
                        emitter.onSuccess(statusMap)
                        // The event pairs the current login uid with the status map re-keyed to
                        // Long. For example, the key "12345" becomes 12345L. A key that is not
                        // numeric makes toLong throw inside the callback, after onSuccess has
                        // already been delivered.
                        RxBus.getDefault().post(
                            IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs(
                                LoginUtil.getUid(),
                                statusMap.mapKeys { it.key.toLong() }
                            )
                        )
                    }
                })
            } else {
                val message = "The interface YY2OPSubscribeAction has not been implemented."
                MLog.error(TAG, "querySubscribeStatus: error = $message")
                emitter.onError(Throwable(message))
            }
        }
    }

    companion object {
        private const val TAG = "OPSubscribeCoreImpl"
        private const val CACHE_TIME = 1000
    }
}
