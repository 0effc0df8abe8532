// Stand-in for the host's profile syncer: sync() pulls the third-party info, transforms it and pushes the result; init() syncs a signed-in user.
package com.yy.mobile.base.profile

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.disposables.CompositeDisposable

abstract class ProfileSyner<T, R> {
    abstract val puller: ProfilePuller<T>
    abstract val pusher: ProfilePusher<R>
    abstract val transformer: ProfileTransformer<T, R>

    private val syncs = CompositeDisposable()

    open fun init() {
        if (LoginUtil.isLogined()) {
            sync()
        }
    }

    open fun unInit() {
        syncs.clear()
    }

    fun sync() {
        syncs.add(
            puller.pullUserInfo()
                .map { transformer.transform(it) }
                .subscribe({ pusher.pushUserInfo(it) }, { MLog.error("ProfileSyner", "sync failed", it) })
        )
    }
}
