/*
 * Holds end-of-live data for one activity. ViewModelProviders returns the same instance to every
 * caller with that activity, which is how the receiver and the component share it. Construction
 * subscribes to channel-info and profile events so that anchor info is ready before the live ends,
 * while the hint subscription starts only when registerLiveOverHintNotify is called. Every handler
 * runs on the main thread, which setting LiveData.value requires, and all subscriptions go into
 * one CompositeDisposable that is cleared in onCleared.
 */
package com.teldafen.mobile.heytap.liveover

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.profile.OPEntUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import protocol.server.nano.OPLiveOver

/**
 * @desc ViewModel
 */
class OPLiveOverViewModel : ViewModel() {

    companion object {
        private const val TAG = "OPLiveOverViewModel"

        fun get(act: FragmentActivity): OPLiveOverViewModel {
            return ViewModelProviders.of(act).get(OPLiveOverViewModel::class.java)
        }
    }

    var liveOverData: MutableLiveData<OPLiveOver.NotifyLiveoverHint> = MutableLiveData()

    var anchorInfoData: MutableLiveData<OPEntUserInfo> = MutableLiveData()

    /**
     * -1 means no owner has been seen yet. Only positive uids are stored here, and profile replies
     * are matched against this value.
     */
    private var currentOwnerUid: Long = -1

    private val disposableList = CompositeDisposable()

    /**
     * Each call adds another subscription, so calling it twice handles every hint twice. Each hint
     * is published for the component first, and then the channel is left.
     */
    fun registerLiveOverHintNotify(): Disposable {
        val d = ICoreManagerBase.getEntCore().registerBroadcast(OPLiveOver.NotifyLiveoverHint::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    MLog.info(TAG, "NotifyLiveOverHint: resp = $resp")
                    liveOverData.value = resp
                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                }, Consumer<Throwable> {
                    MLog.error(TAG, "registerLiveOverHintNotify error: ${it.message}")
                })
        disposableList.add(d)

        return d
    }

    private fun registerUpdateCurrentChannelInfo() {
        disposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    val ownerUid = resp.channelInfo.sitOwner
                    MLog.info(TAG, "registerUpdateCurrentChannelInfo: ownerUid = $ownerUid")
                    // A non-positive sitOwner carries no anchor, so it changes neither the stored
                    // uid nor the shown info.
                    if (ownerUid <= 0) {
                        return@Consumer
                    }
                    this@OPLiveOverViewModel.currentOwnerUid = ownerUid
                    val info = ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(ownerUid)
                    if (null != info) {
                        MLog.info(TAG, "get anchor info from cache: $info")
                        // The cached profile is cast to OPEntUserInfo, so a profile of another
                        // type throws here and the error handler ends this subscription.
                        this@OPLiveOverViewModel.anchorInfoData.value = (info as OPEntUserInfo)
                    } else {
                        // On a cache miss both requests are sent, and the profile reply comes back
                        // through registerOnRequestProfile.
                        ICoreManagerBase.getUserCore().requestDetailUserInfo(ownerUid, true)
                        ICoreManagerBase.getCore(IProfileCore::class.java).requestProfile(ownerUid)
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, "registerUpdateCurrentChannelInfo error: ${it.message}")
                }))
    }

    private fun registerOnRequestProfile() {
        disposableList.add(RxBus.getDefault().register(IProfileClient_onRequestProfile_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resp ->
                    if (resp.info.uid == this@OPLiveOverViewModel.currentOwnerUid) {
                        MLog.info(TAG, "get anchor info from remote: ${resp.info}")
                        this@OPLiveOverViewModel.anchorInfoData.value = resp.info as OPEntUserInfo
                    }
                }, Consumer<Throwable> {
                    MLog.error(TAG, "registerOnRequestProfile error: ${it.message}")
                }))
    }

    override fun onCleared() {
        // clear disposes every subscription, the hint subscriptions included, so no handler runs
        // after the activity is gone.
        disposableList.clear()
        super.onCleared()
    }

    init {
        this.registerUpdateCurrentChannelInfo()
        this.registerOnRequestProfile()
    }
}
