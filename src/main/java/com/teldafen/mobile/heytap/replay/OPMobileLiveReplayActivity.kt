/*
 * Opens a custom replay screen, loads the replay's record list, and reports playback and error
 * data. The static starter checks the replay id, sends user-info and play-record requests, then
 * launches the screen with the replay details as intent extras. The overridden record query passes
 * each result or failure through the inherited onGetLiveSetRecord and reports any nonzero code.
 * The bus handlers keep shared timing state (current position, playing interval, accumulated
 * duration) that the error and seek reports read. The handlers only receive events between
 * onEventBind and onEventUnBind.
 */
package com.teldafen.mobile.heytap.replay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.dialog.OPNoticeDialogFragment
import com.teldafen.mobile.heytap.protocol.OPReplayProtocol
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onGetLiveSetRecord_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPause_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs
import com.yy.mobile.plugin.main.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs
import com.yy.mobile.ui.mobilelive.MobileLiveReplayActivity
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.DefaultEntRetryPolicy
import com.yymobile.core.live.LiveCore.ILiveCore
import com.yymobile.core.utils.IConnectivityCore.ConnectivityState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * @description 定制版回放页
 */
class OPMobileLiveReplayActivity : MobileLiveReplayActivity() {

    companion object {

        private const val TAG = "OPMobileLiveReplayActivity"

        /**
         * Builds the intent with an id, uid, URL, image URL, route code and type, and optionally a
         * title; replayType defaults to 0.
         */
        fun startActivity(context: Context,
                          replayId: String,
                          uid: Long, playUrl: String, imgUrl: String,
                          title: String?,
                          toMobileLiveReplayPath: Int,
                          replayType: Int = 0) {
            // An empty id shows a toast and returns before either request is sent, so no screen
            // opens.
            if (replayId.isEmpty()) {
                SingleToastUtil.showToast("该视频已删除")
                return
            }
            val userCore = ICoreManagerBase.getUserCore()
            userCore.requestDetailUserInfo(uid, true)
            val liveCore: ILiveCore = CoreFactory.getCore(ILiveCore::class.java)
            liveCore.sendPlayRecord(uid, replayId)
            val intent = Intent(context, OPMobileLiveReplayActivity::class.java).apply {
                putExtra("data_replay_id", replayId)
                putExtra("data_replay_uid", uid)
                putExtra("data_replay_url", playUrl)
                putExtra("data_replay_imgurl", imgUrl)
                if (title != null) {
                    putExtra("data_replay_title", title)
                }
                // With CLEAR_TOP, an instance of this activity already in the task, and any
                // activities above it, are cleared before this one is shown.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("to_mobile_live_replay_path", toMobileLiveReplayPath)
                putExtra("data_replay_type", replayType)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Makes sure the start report is sent only for the first playing event.
     */
    private var isFirstPlaying = true
    /**
     * Wall-clock start of the current playing interval in milliseconds; 0 means no interval is
     * open.
     */
    private var lastLiveTime: Long = 0
    /**
     * Latest playback position from time-changed events; used as the progress in error and seek
     * reports.
     */
    private var currentTime: Long = 0
    /**
     * Sum of closed playing intervals in milliseconds.
     */
    private var liveDuration: Long = 0
    /**
     * Set when the first query is skipped for lack of network, so a later reconnect can query
     * again; that query clears it.
     */
    private var noNetworkAtStart: Boolean = false

    private var mOPMobileLiveReplayActivitySniperEventBinder: `OPMobileLiveReplayActivity$$EventBinder`? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
                .fitsSystemWindows(true, R.color.black)
                .init()
    }

    @SuppressLint("CheckResult")
    override fun queryLiveSetRecord(replayId: String?) {
        // Without a network no request is sent; code 4 is reported and the flag lets
        // onConnectivityChange retry later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            SingleToastUtil.showToast("网络不给力")
            noNetworkAtStart = true
            reportOnReplayError(4)
            return
        }
        // The response is observed on the main thread, so the inherited onGetLiveSetRecord and the
        // reports run there.
        ICoreManagerBase.getEntCore().sendAsFlowable(
                OPReplayProtocol.QueryRecordByPidRsp::class.java,
                OPReplayProtocol.QueryRecordByPidReq().apply {
                    pid = replayId
                    MLog.info(TAG, "queryRecordByPid: req = $this")
                },
                DefaultEntRetryPolicy(5 * 1000, 0, 0.5f, false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "queryRecordByPid: rsp = $it")
                    val result = IMobileLiveClient_onGetLiveSetRecord_EventArgs(it.result, it.recordList)
                    // onGetLiveSetRecord returns an error code, where 0 means success.
                    val error = onGetLiveSetRecord(result)
                    if (error == 0) {
                        // On success only the first record is used to build the common report
                        // parameters.
                        val params = it.recordList[0]
                        OPDataReport.genReplayCommonParams(params)
                    } else {
                        reportOnReplayError(error)
                    }
                }, Consumer {
                    MLog.error(TAG, "queryRecordByPid: error = ${it.message}")
                    // A transport failure is passed on as result 2, the same code as a server
                    // error, and reported like one.
                    reportOnReplayError(onGetLiveSetRecord(IMobileLiveClient_onGetLiveSetRecord_EventArgs(2, null)))
                })
    }

    /**
     * Maps a code to a reason and reports it with the current position; for example code 3 at
     * position 42000 reports progress 42000 with the deleted-content reason, and any code other
     * than 1 to 4 gets the unknown reason.
     */
    private fun reportOnReplayError(error: Int) {
        val progress = currentTime
        val reason = when (error) {
            4 -> "无可用网络"
            2 -> "服务端错误"
            3 -> "该回放内容已删除"
            1 -> "客户端错误"
            else -> "未知错误"
        }
        OPDataReport.reportOnReplayError(progress, error, reason)
    }

    @BusEvent
    fun onReportReplayPlaying(busEventArgs: IMobileLiveReplayClient_onReplayPlaying_EventArgs) {
        MLog.info(TAG, "onReportReplayPlaying")
        // Repeated playing events keep the first start time, so an open interval is never
        // restarted.
        if (lastLiveTime == 0L) {
            lastLiveTime = System.currentTimeMillis()
        }
        if (isFirstPlaying) {
            OPDataReport.reportOnReplayStart(busEventArgs.length)
            isFirstPlaying = false
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @BusEvent
    fun onReportReplayPause(busEventArgs: IMobileLiveReplayClient_onReplayPause_EventArgs) {
        MLog.info(TAG, "onReportReplayPause")
        if (lastLiveTime != 0L) {
            // Closes the open interval; for example a start at 10000 ms and a pause at 25000 ms
            // adds 15000 to liveDuration and resets the start to 0.
            liveDuration += (System.currentTimeMillis() - lastLiveTime)
            lastLiveTime = 0
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @BusEvent
    fun onReportReplayEnd(busEventArgs: IMobileLiveReplayClient_onReplayNormalEnd_EventArgs) {
        MLog.info(TAG, "onReportReplayEnd")
        // Same as pause; if a pause already closed the interval, nothing is added twice.
        if (lastLiveTime != 0L) {
            liveDuration += (System.currentTimeMillis() - lastLiveTime)
            lastLiveTime = 0
        }
    }

    @BusEvent
    fun onReportTimeChanged(eventArgs: IMobileLiveReplayClient_onReplayTimeChanged_EventArgs) {
        currentTime = eventArgs.curTime
    }

    @BusEvent
    fun onReportSeekBarChanged(eventArgs: IMobileLiveReplayClient_onReplaySeekbarChanged_EventArgs) {
        // Reports a seek from the last known position to the new position from the event.
        OPDataReport.reportOnChangeProgress(currentTime, eventArgs.time)
    }

    @BusEvent
    fun onLoginFail(args: IAuthClient_onLoginFail_EventArgs) {
        MLog.info(TAG, "[onLoginFail] args = $args")
        // The default message is used when the error message is null or empty.
        val errorMsg = args.err.message?.run {
            if (isEmpty()) "你的账号登录态已失效，请重新登录" else this
        } ?: "你的账号登录态已失效，请重新登录"
        // The dialog cannot be dismissed by the user and has one exit button.
        OPNoticeDialogFragment.newInstance(
                msg = errorMsg,
                okBtnText = "退出",
                cancelable = false,
                gravity = Gravity.CENTER
        ).show(supportFragmentManager, "VivoNoticeDialogFragment")
    }

    /**
     * Marked sync, and its registration is the only one with a third true argument.
     */
    @BusEvent(sync = true)
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        val previousState = busEventArgs.previousState
        val currentState = busEventArgs.currentState
        MLog.info(TAG, "previousState = ${previousState.name}, currentState = ${currentState.name}, noNetworkAtStart = $noNetworkAtStart")
        // Only a change from no network to any other state counts as a reconnect.
        if (previousState == ConnectivityState.NetworkUnavailable
                && currentState != ConnectivityState.NetworkUnavailable) {
            if (noNetworkAtStart) {
                //进入回放页时无网络，网络恢复后重新查询一次回放记录
                noNetworkAtStart = false
                queryLiveSetRecord(mReplayId)
            }
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // One binder is created lazily and reused across later bind and unbind cycles.
        if (mOPMobileLiveReplayActivitySniperEventBinder == null) {
            mOPMobileLiveReplayActivitySniperEventBinder = `OPMobileLiveReplayActivity$$EventBinder`()
        }
        mOPMobileLiveReplayActivitySniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()

        // The null check covers an unbind that comes before any bind created the binder.
        mOPMobileLiveReplayActivitySniperEventBinder?.unBindEvent()
    }
}
