/*
 * Keeps the client registered in one channel at a time by sending Join, periodic Ping and Leave
 * requests to a monitoring service. startHeartBeat and stopHeartBeat share currentChannel and
 * heartBeatTask and change them only under a lock on the class. Switching channel first runs
 * stopHeartBeat, so a Leave for the old channel goes out before the Join for the new one. Every
 * request goes through sendChannelDo, which only logs non-zero results and errors and never
 * retries.
 */
package com.teldafen.mobile.heytap.core.live

import android.annotation.SuppressLint

import com.yy.ent.mobile.heytap.channel.monitor.dto.pb.nano.OPChannelMonitor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

object OPChannelHeartBeat {

    private const val TAG = "ChannelHeartBeat"
    /**
     * Seconds between pings; Flowable.interval emits its first tick only after one full interval,
     * so the first Ping comes 10 seconds after Join.
     */
    private const val HEART_BEAT_INTERVAL = 10L

    /**
     * Data class equality compares all three fields, so restarting with the same sid, ssid and
     * actId does nothing, while changing any one of them switches channel.
     */
    private data class ChannelId(val sid: Long, val ssid: Long, val actId: String)

    /**
     * serialize is the integer written into the request's actionType.
     */
    private enum class ActionType(val serialize: Int) {
        Join(0), Leave(1), Ping(2)
    }

    private var heartBeatTask: Disposable? = null
    @Volatile
    private var currentChannel: ChannelId? = null

    /**
     * 加入频道并开始维护频道的心跳
     */
    @JvmStatic
    fun startHeartBeat(sid: Long, ssid: Long, actId: String) {

        // A non-positive sid or a negative ssid is ignored; ssid 0 is accepted.
        if (sid <= 0 || ssid < 0) {
            return
        }

        val newCh = ChannelId(sid, ssid, actId)
        // This unlocked fast path relies on the volatile field, and the check is repeated under
        // the lock because another thread may have changed the channel in between.
        if (newCh == currentChannel) {
            return
        }
        synchronized(OPChannelHeartBeat::class) {
            if (newCh == currentChannel) {
                return
            }
            currentChannel?.let {
                // The JVM monitor is reentrant, so this nested call takes the same lock and sends
                // Leave for the old channel before the Join below.
                stopHeartBeat()
            }
            sendChannelDo(ActionType.Join, newCh)
            heartBeatTask = startHeartBeatTask(newCh)
            currentChannel = newCh
        }

    }

    /**
     * 退出频道并结束心跳
     */
    @JvmStatic
    fun stopHeartBeat() {
        currentChannel ?: return
        synchronized(OPChannelHeartBeat::class) {
            val oldCh = currentChannel ?: return

            heartBeatTask?.dispose()
            heartBeatTask = null

            sendChannelDo(ActionType.Leave, oldCh)
            currentChannel = null
        }
    }

    private fun startHeartBeatTask(channel: ChannelId): Disposable {
        return Flowable.interval(HEART_BEAT_INTERVAL, TimeUnit.SECONDS).subscribe {
            // Captures the channel passed at start, so pings keep naming it until the task is
            // disposed.
            sendChannelDo(ActionType.Ping, channel)
        }
    }

    @SuppressLint("CheckResult")
    private fun sendChannelDo(type: ActionType, channel: ChannelId) {

        MLog.debug(TAG, "send $type of $channel")

        ICoreManagerBase.getEntCore()
            .sendAsSingle(OPChannelMonitor.ChannelMonitorResp::class.java, OPChannelMonitor.ChannelMonitorReq().apply {
                uid = LoginUtil.getUid()
                sid = channel.sid
                ssid = channel.ssid
                actionType = type.serialize
                hdid = ICoreManagerBase.getCore(IHiidoStatisticNewCore::class.java).hdid
                actId = channel.actId
            }).subscribe(Consumer<OPChannelMonitor.ChannelMonitorResp> {
                // A non-zero result is only logged; transport failures go to
                // RxUtils.errorConsumer.
                if (it.result != 0) {
                    MLog.debug(TAG, "send $type of $channel error = ${it.msg}")
                }
            }, RxUtils.errorConsumer(TAG))
    }


}
