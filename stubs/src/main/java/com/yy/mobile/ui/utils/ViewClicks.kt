// Stand-in for the host's View.clicks() extension: the view's clicks as an Observable, optionally keeping only the first click in each time window.
package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

fun View.clicks(throttle: Boolean = true, windowMillis: Long = 500L): Observable<View> {
    val clicks = Observable.create<View> { emitter ->
        setOnClickListener { if (!emitter.isDisposed) emitter.onNext(it) }
        emitter.setCancellable { setOnClickListener(null) }
    }.subscribeOn(AndroidSchedulers.mainThread())
    return if (throttle) clicks.throttleFirst(windowMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()) else clicks
}
