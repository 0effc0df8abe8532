/*
 * Holds gift panel data that outlives a view. It keeps the level of the selected AR gift and a
 * flag for each package update as LiveData, and a map from anchor uid to whether that anchor may
 * play AR gifts. The package flag comes from freeGiftUpdates of the gift core, subscribed once
 * when the view model is created. onArGiftLockStatus fills the map and the AR LiveData.
 */
package com.teldafen.mobile.heytap.gift.vm

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.heytap.gift.OPGiftCoreImpl
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Gift panel state that outlives a view: the AR gift level of the selected AR gift, a flag for
 * each package update, and which anchors can play AR gifts.
 */
class YYGiftComponentViewModel : ViewModel() {

    /**
     * The AR gift type, the level reached and the count of gifts sent toward the current level.
     */
    data class ArGiftInfo(val type: Int, val level: Int, val curLevelGiftSetNum: Int)

    private val mARGiftInfoLiveData = MutableLiveData<ArGiftInfo>()
    private val mUpDataPackageDataLiveData = MutableLiveData<Boolean>()
    /**
     * Only onArGiftLockStatus writes to this map, and the getter hands out the same mutable map.
     */
    private val anchorPermittedMap = mutableMapOf<Long, Boolean>()
    private val disposables = CompositeDisposable()

    init {
        (ICoreManagerBase.getCore(IGiftCore::class.java) as? OPGiftCoreImpl)?.let { core ->
            disposables.add(core.freeGiftUpdates.subscribe(Consumer {
                // postValue is used, so an update may come from any thread and the observers still
                // get it on the main thread.
                mUpDataPackageDataLiveData.postValue(it)
            }, RxUtils.errorConsumer(TAG)))
        }
    }

    fun getMARGiftInfoLiveData(): LiveData<ArGiftInfo> = mARGiftInfoLiveData

    fun getMUpDataPackageDataLiveData(): LiveData<Boolean> = mUpDataPackageDataLiveData

    fun getAnchorPermittedMap(): MutableMap<Long, Boolean> = anchorPermittedMap

    /**
     * An AR gift lock-status answer: whether the anchor can play AR gifts, and the level reached.
     */
    fun onArGiftLockStatus(anchorUid: Long, type: Int, permitted: Boolean, level: Int, curLevelGiftSetNum: Int) {
        // For example, (100, 7, true, 2, 5) sets entry 100 to true and posts ArGiftInfo(7, 2, 5).
        // A later answer for the same anchor overwrites its entry.
        anchorPermittedMap[anchorUid] = permitted
        mARGiftInfoLiveData.postValue(ArGiftInfo(type, level, curLevelGiftSetNum))
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the disposables stops the core from posting into LiveData that nobody observes
        // anymore.
        disposables.clear()
    }

    companion object {
        private const val TAG = "YYGiftComponentViewModel"
    }
}
