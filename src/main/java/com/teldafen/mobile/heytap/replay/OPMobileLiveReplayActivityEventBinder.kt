/*
 * Connects the replay activity to the event bus and sends each event to the matching handler.
 * bindEvent stores the activity and subscribes the shared consumer to seven event types. The
 * atomic invoke flag makes a second bind call do nothing while the first binding is in effect.
 * Every delivered event passes through projectEventConsume, which checks the flag and dispatches
 * by runtime type.
 */
package com.teldafen.mobile.heytap.replay

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPause_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs

open class `OPMobileLiveReplayActivity$$EventBinder` : EventProxy<OPMobileLiveReplayActivity>() {
    override fun projectEventConsume(event: Any?) {
        // Events delivered while the invoke flag is false are dropped without calling any handler.
        if (invoke.get()) {
            // Each type gets its own independent check, so every handler whose event type matches
            // the event is called.
            if (event is IMobileLiveReplayClient_onReplayPlaying_EventArgs) {
                target.onReportReplayPlaying(event)
            }
            if (event is IMobileLiveReplayClient_onReplayPause_EventArgs) {
                target.onReportReplayPause(event)
            }
            if (event is IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
                target.onReportReplayEnd(event)
            }
            if (event is IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
                target.onReportTimeChanged(event)
            }
            if (event is IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
                target.onReportSeekBarChanged(event)
            }
            if (event is IAuthClient_onLoginFail_EventArgs) {
                target.onLoginFail(event)
            }
            if (event is IConnectivityClient_onConnectivityChange_EventArgs) {
                target.onConnectivityChange(event)
            }
        }
    }

    /**
     * compareAndSet lets only the first call set the target and subscribe, so the seven
     * registrations are not added twice.
     */
    override fun bindEvent(target: OPMobileLiveReplayActivity) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Each subscription is added to mSniperDisposableList, and all of them pass to the
            // same mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayPlaying_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayPause_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayNormalEnd_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplayTimeChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // Unlike the others, this registration passes an extra true argument; its handler is
            // the one marked sync = true.
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }

}
