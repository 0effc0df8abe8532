package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.core.IOPSubscribeCore
import com.teldafen.mobile.heytap.utils.OPUserInfoUtil
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore

import io.reactivex.Completable
import io.reactivex.Single

@SpdtActual(HEYTAP::class)
class OPTreasureChestCore : SpdtTreasureChestCore {
    override fun requestSubscribe(uid: Long): Completable {
        // Completes when the subscribe call emits true; its errors (a false answer among them)
        // go to this emitter.
        return Completable.create { emitter ->
            ICoreManagerBase.getCore(IOPSubscribeCore::class.java)
                .requestSubscribe(1.toByte(), uid, OPUserInfoUtil.genUserExtendInfoJson(
                    ICoreManagerBase.getCore(IProfileCore::class.java).getCachedProfileInfo(uid)))
                .subscribe({ result -> if (result) emitter.onComplete() }, { emitter.onError(it) })
        }
    }

    override fun querySubscribeObservable(uid: Long): Single<Boolean> {
        // The status map is keyed by the uid as a decimal string; this emits the entry for that
        // uid, and false when the answer does not list it (Rx carries no null).
        return ICoreManagerBase.getCore(IOPSubscribeCore::class.java).querySubscribeStatus(uid)
            .map { it[uid.toString()] ?: false }
    }
}
