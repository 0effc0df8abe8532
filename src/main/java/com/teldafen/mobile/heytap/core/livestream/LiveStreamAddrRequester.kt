/*
 * Fetches stream addresses for an anchor over HTTP and forwards the outcome to the
 * YY2OPLiveStreamAddrAction implementation obtained through ApiBridge. requestAddr wraps the
 * callback-based RequestManager query in a Single subscribed on the io scheduler. It parses the
 * body with Gson and hands the code, the message and the re-serialized data to updateAddr. A new
 * request disposes the previous subscription, so only the latest anchor's result is delivered, and
 * dispose cancels any pending one.
 */
package com.teldafen.mobile.heytap.core.livestream

import com.google.gson.JsonSyntaxException
import com.teldafen.mobile.heytap.api.YY2OPLiveStreamAddrAction
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LiveStreamAddrRequester {

    companion object {
        private const val TAG = "LiveStreamAddrRequester"
    }

    private var disposable: Disposable? = null

    /**
     * Chosen again on each access from the current environment setting; the anchor id is appended
     * directly as the aid query value.
     */
    private val url: String
        get() = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
        "http://w-video.example/getVideo?aid="
        } else {
        "http://wtest-video.example/getVideo?aid="
    }

    /**
     * Looked up once on first use; a null result is cached too, so later calls also take the
     * logging branch in updateAddr.
     */
    private val action by lazy {
        ApiBridge.getApi(YY2OPLiveStreamAddrAction::class.java)
    }

    fun requestAddr(anchorId: Long) {
        disposable?.dispose()
        disposable = Single.create<LiveStreamAddr> { emitter ->

            MLog.info(TAG, "requestAddr: anchorId = $anchorId")

            RequestManager.instance().submitStringQueryRequest(url + anchorId, CommonParamUtil.fillCommonParam(),
                ResponseListener {
                    try {
                        emitter.onSuccess(BaseNetDataUtil.getMGson().fromJson(it, LiveStreamAddr::class.java))
                    } catch (e: JsonSyntaxException) {
                        emitter.onError(e)
                    }
                },
                ResponseErrorListener {
                    emitter.onError(it)
                })

        }.subscribeOn(Schedulers.io())
            .subscribe({

                MLog.info(TAG, "onSuccess: data = $it")

                // A failure code with an empty message gets a fallback text; a success keeps its
                // message even when it is empty.
                val msg = if (it.code != 0 && it.message.isEmpty()) {
                    "YY service error"
                } else {
                    it.message
                }

                // data is turned back into a JSON string for the receiver.
                updateAddr(it.code, msg, BaseNetDataUtil.getMGson().toJson(it.data))
            }, { e ->

                MLog.error(TAG, "onError: e = ${e.message}")

                // Network and JSON syntax failures are reported as code -1 with an empty data
                // string.
                updateAddr(-1, e.message ?: "YY client error", "")
            })
    }

    fun dispose() = disposable?.dispose()

    private fun updateAddr(code: Int, message: String, data: String) {
        // When the bridge returned no implementation, the result is dropped and only an error is
        // logged.
        action?.run {
            updateLiveStreamAddr(code, message, data)
        } ?: MLog.error(
            TAG,
            "The interface YY2OPLiveStreamAddrAction has not been implemented."
        )
    }
}
