/*
 * Keeps a popularity count in LiveData for a fragment and fills it from two Rx sources: a pushed
 * broadcast stream started by start, and a one-shot query started by startQuery. A broadcast that
 * arrives disposes any query still pending, so a late query response cannot overwrite the pushed
 * value. Both subscriptions are disposed in onCleared.
 */
package com.teldafen.mobile.heytap.core.popularity

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.yy.ent.mobile.heytap.popularity.server.msg.nano.HeyTapPopularity
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HeyTapPopularityModel : ViewModel() {
    /**
     * Both subscriptions observe on the main thread, so this value is always set there, which
     * setValue requires.
     */
    val popularityBroadcast = MutableLiveData<Int>()

    private var dBroadcast: Disposable? = null
    private var dRequest: Disposable? = null

    companion object {

        private const val TAG = "OPPopularityModel"

        /**
         * Returns the instance scoped to the given fragment, so repeated calls from the same
         * fragment share one model and its subscriptions.
         */
        fun get(ctx: Fragment): HeyTapPopularityModel {
            return ViewModelProviders.of(ctx).get(HeyTapPopularityModel::class.java)
        }
    }

    fun start() {
        // Disposing the old subscription first means repeated start calls never leave duplicate
        // listeners.
        dBroadcast?.dispose()
        dBroadcast =
                ICoreManagerBase.getEntCore()
                        .registerBroadcast(HeyTapPopularity.PopularityBroadcast::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A pushed value is taken as current, so the pending query is dropped
                            // rather than allowed to overwrite it.
                            dRequest?.dispose()
                            dRequest = null
                            MLog.info(TAG, "broadcast rsp = ${it}")
                            popularityBroadcast.value = it.popularity
                        }, {
                            MLog.error(TAG, "error = ${it.message}")
                        })
    }

    fun startQuery() {
        // Restarting discards any query still in flight, so at most one query response can arrive.
        dRequest?.dispose()
        dRequest =
                ICoreManagerBase.getChannelLinkCore().currentAnchorUid
                        .delay(1, TimeUnit.SECONDS)
                        .flatMap {
                            MLog.info(TAG, "currentAnchorUid = $it")
                            // Each anchor uid is sent as the request's aid after the one-second
                            // delay, and the response stream is flattened into the chain.
                            ICoreManagerBase.getEntCore()
                                    .sendAsSingle(
                                            HeyTapPopularity.PopularityResp::class.java,
                                            HeyTapPopularity.PopularityReq()
                                                    .apply { aid = it }
                                    )
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            MLog.info(TAG, "request rsp = $it")
                            popularityBroadcast.value = it.popularity
                        }, {
                            MLog.error(TAG, "request error = ${it.message}")
                        })
    }

    /**
     * Clearing the field as well keeps a later broadcast from disposing an already-cancelled
     * request.
     */
    fun cancelQuery() {
        dRequest?.dispose()
        dRequest = null
    }

    override fun onCleared() {
        dBroadcast?.dispose()
        dRequest?.dispose()
    }
}
