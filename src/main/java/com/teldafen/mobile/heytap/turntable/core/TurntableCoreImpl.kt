/*
 * Tracks whether the current channel has a turntable entry through its icon URL, where empty means
 * closed. Joining sends a query, a received broadcast overwrites the URL, and leaving clears it.
 * Each change, and each newly created bead, posts TurntableEnterStateEvent, which is true only
 * when the URL is non-empty. Only the latest join query can update the state.
 */
package com.teldafen.mobile.heytap.turntable.core

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Keeps the turntable entry icon of the current channel: queried on join, changed by broadcast,
 * cleared on leave. Every change, and every newly created bead, gets a TurntableEnterStateEvent.
 */
@DartsRegister(dependent = ITurntableCore::class)
class TurntableCoreImpl : AbstractBaseCore(), EventCompat, ITurntableCore {

    private var enterIconUrl = ""
    private var queryDisposable: Disposable? = null
    private var mTurntableCoreImplSniperEventBinder: EventBinder<TurntableCoreImpl>? = null

    /**
     * The turntable protocols are registered before the event handlers are bound.
     */
    init {
        TurntableProtocol.registerProtocols()
        onEventBind()
    }

    override fun getTurntableEnterIconUrl(): String = enterIconUrl

    @BusEvent
    fun onTurntableBeadIsCreated(event: TurntableBeadIsCreated) {
        // A false isCreated posts nothing. A true one lets a bead created while in a channel learn
        // the current state.
        if (event.isCreated) {
            postEnterState()
        }
    }

    @BusEvent
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val info = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        val req = TurntableProtocol.QueryTurntableEnterReq()
        req.topSid = info.topSid
        req.subSid = info.subSid
        // A pending query from an earlier join is disposed first, so its late reply cannot
        // overwrite the new channel's state.
        RxUtils.dispose(queryDisposable)
        queryDisposable = sendEntRequest(TurntableProtocol.QueryTurntableEnterRsp::class.java, req)
                .subscribe(Consumer { rsp ->
                    MLog.info(TAG, "query enter rsp: $rsp")
                    // A failed query leaves the entry closed.
                    updateIconUrl(if (rsp.result == 0) rsp.extendInfo[TurntableProtocol.KEY_ICON_URL] else null)
                }, RxUtils.errorConsumer(TAG))
    }

    @BusEvent
    fun onReceive(args: IEntClient_onReceive_EventArgs) {
        val protocol = args.protocol
        if (protocol is TurntableProtocol.TurntableEnterBroadcast) {
            // A broadcast without the icon key gives null, which closes the entry.
            updateIconUrl(protocol.extendInfo[TurntableProtocol.KEY_ICON_URL])
        }
    }

    @BusEvent(sync = true)
    fun leaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // The pending query is disposed before clearing, so a reply that arrives after leaving
        // cannot reopen the entry.
        RxUtils.dispose(queryDisposable)
        updateIconUrl(null)
    }

    /**
     * Example: null or "" stores "" and posts false, while a non-empty URL posts true. An event is
     * posted even when the value is unchanged.
     */
    private fun updateIconUrl(url: String?) {
        enterIconUrl = url ?: ""
        postEnterState()
    }

    private fun postEnterState() {
        RxBus.getDefault().post(TurntableEnterStateEvent(enterIconUrl.isNotEmpty()))
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mTurntableCoreImplSniperEventBinder == null) {
            mTurntableCoreImplSniperEventBinder = `TurntableCoreImpl$$EventBinder`()
        }
        mTurntableCoreImplSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mTurntableCoreImplSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "TurntableCoreImpl"
    }
}
