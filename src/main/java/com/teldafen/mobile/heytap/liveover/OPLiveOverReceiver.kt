/*
 * Listens for the live-finish broadcast while a room is open and switches the room to the
 * end-of-live scene. register must run before unregister. Only the finish subscription is held
 * here; the hint subscription that register starts belongs to the activity's view model and ends
 * when that view model is cleared.
 */
package com.teldafen.mobile.heytap.liveover

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.yy.ent.mobile.anchor.startlive.pb.nano.ClientVideo
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @desc 直播结束通知接收
 */
class OPLiveOverReceiver {
    private var liveFinishDisposable: Disposable? = null

    companion object {
        private const val TAG = "OPLiveOverReceiver"
    }

    fun register(liveRoom: IViewingRoom<IChannelBaseParam>) {
        liveFinishDisposable = ICoreManagerBase.getEntCore().registerBroadcast(ClientVideo.LiveFinishNotify::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    MLog.info(TAG, "LiveFinishNotify: resp = $resp")
                    liveRoom.applySceneToRoot(Scene.ENTERTAINMENT, "heytap_over")

                    OPVideoInfoMgr.onLeaveChannel()
                }, Consumer<Throwable> {
                    MLog.error(TAG, "LiveFinishNotify error: ${it.message}")
                })

        // The early return inside let means the error is logged only when the activity is not a
        // FragmentActivity, null included; in that case no hint notifications are received.
        val context = liveRoom.activity
        if (context is FragmentActivity) {
            context.let {
                val viewModel = OPLiveOverViewModel.get(it)
                // The returned Disposable is not kept here; the view model disposes it in
                // onCleared.
                viewModel.registerLiveOverHintNotify()
                return
            }
        }
        MLog.error(TAG, "context is null")
    }

    fun unregister() = liveFinishDisposable?.dispose()
}
