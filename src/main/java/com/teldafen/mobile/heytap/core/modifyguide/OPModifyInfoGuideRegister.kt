/*
 * Shows a prompt asking the logged-in user to edit their profile, at most once a day, when a
 * countdown ends or the user sends a public chat, sends a gift or subscribes. register fetches the
 * countdown length from config. start asks the bridged YY2OPUserInfoAction whether the user has
 * already edited their info; if not, it subscribes to the chat, gift and subscribe events and
 * starts the timer. The first trigger that reaches showModifyGuideDialog writes today's day to
 * prefs, which stops any later trigger for the rest of the day. All subscriptions share one
 * CompositeDisposable that unregister clears, while stop only cancels the timer.
 */
package com.teldafen.mobile.heytap.core.modifyguide

import android.app.Activity

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.teldafen.mobile.heytap.api.ModifyInfoCallback
import com.teldafen.mobile.heytap.api.QueryUserModifiedCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.config.liveconfig.data.ModifyInfoGuideConfig
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.channel.PublicChatMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The Activity is the host for the dialog and is held only through activityRef, so this object
 * does not keep a finished Activity alive.
 */
class OPModifyInfoGuideRegister(activity: Activity) {

    companion object {
        private const val TAG = "OPModifyInfoGuideRegister"
        /**
         * Each pref key stores the day (year * 1000 + day of year) on which its action last
         * triggered the guide.
         */
        private const val WATCH_FIVE_MINUTES = "op_watch_five_minutes"
        private const val SEND_PUBLIC_CHAT = "op_send_public_chat_day"
        private const val SEND_GIFT = "op_send_gift_day"
        private const val SUBSCRIBE = "op_subscribe_day"
        private const val SHOW_DIALOG = "op_show_modify_dialog_day"
    }

    // Year * 1000 + day of year; the prefs store the day an action last happened so the guide shows at most once a day
    private val currentDay = Calendar.getInstance().run { get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR) }

    /**
     * Kept apart from the list so start can cancel an earlier timer and stop can cancel it without
     * dropping the event subscriptions.
     */
    private var counterDisposable: Disposable? = null
    private val activityRef = WeakReference(activity)
    private val disposableList = CompositeDisposable()
    /**
     * Null when nothing is registered with ApiBridge for this interface; each use checks for null
     * and logs an error instead.
     */
    private val action = ApiBridge.getApi(YY2OPUserInfoAction::class.java)
    /**
     * Seconds before the timer triggers the dialog. It is read only when the query answer arrives
     * in start, so if config has not answered by then the timer uses 30.
     */
    private var timeConfig = 30


    /**
     * Skips the config request when the dialog was already shown today, since start will not run
     * the timer in that case.
     */
    fun register() {
        if (shouldShow()) {
            disposableList.add(
                OPLiveConfigModel.requestConfig(ModifyInfoGuideConfig::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { config ->
                            timeConfig = config.getOrNull(0)?.countdown ?: 30
                            MLog.info(
                                TAG,
                                "current time config = $timeConfig"
                            )
                        },
                        { MLog.error(TAG, "requestConfig error: $it") }
                    )
            )
        }
    }

    fun start() {
        // The timer trigger's own day is also checked, so a day already marked for the watch
        // trigger does not start another timer.
        if (LoginUtil.isLogined() && shouldShow() && getPref(
                WATCH_FIVE_MINUTES
            ) != currentDay
        ) {
            // Disposing the previous timer keeps repeated start calls from running two timers at
            // once.
            counterDisposable?.dispose()
            MLog.info(TAG, "current user id is ${LoginUtil.getUid()}")
            if (action != null) {
                // Held in the list until the answer, so an answer after unregister adds nothing.
                val pending = Disposables.empty()
                disposableList.add(pending)
                action.queryUserModifiedInfo(object : QueryUserModifiedCallback {
                    override fun onQueryResult(hasModified: Boolean) {
                        MLog.info(TAG, "queryUserModifiedInfo: result = $hasModified")
                        if (!disposableList.delete(pending)) return
                        if (hasModified) {
                            MLog.info(TAG, "user has modified info, don't need show dialog.")
                            // Clearing also cancels the config request, so nothing more runs for
                            // this registration.
                            disposableList.clear()
                        } else {
                            // The event listeners start along with the timer; whichever fires
                            // first shows the dialog.
                            registerInner()
                            // The timer emits a single 0 after timeConfig seconds, then completes.
                            val disposable = Observable.timer(timeConfig.toLong(), TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { time ->
                                        MLog.info(
                                            TAG,
                                            "time = $time"
                                        )
                                        showModifyGuideDialog(
                                            WATCH_FIVE_MINUTES
                                        )
                                    },
                                    { MLog.error(TAG, "timer error: $it") }
                                )
                            // The timer is also added to the list, so unregister cancels it
                            // together with the event listeners.
                            counterDisposable = disposable
                            disposableList.add(disposable)
                        }
                    }
                })
            } else {
                MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
            }
        }
    }

    fun unregister() {
        disposableList.clear()
    }

    /**
     * Only the timer is cancelled; the chat, gift and subscribe listeners keep running until
     * unregister.
     */
    fun stop() = counterDisposable?.run {
        dispose()
    }

    /**
     * operator is the pref key of the trigger that fired, and it is stored as done for today.
     */
    private fun showModifyGuideDialog(operator: String) {
        MLog.info(TAG, "showModifyGuideDialog")
        // Checked again because this can run well after the trigger was set up, for example after
        // another trigger has already shown the dialog today.
        if (LoginUtil.isLogined() && shouldShow()) {
            val activity = activityRef.get()
            if (activity != null) {
                if (action != null) {
                    action.showModifyInfoDialog(activity, object : ModifyInfoCallback {
                        override fun onModifyResult(hasModified: Boolean) {
                            MLog.info(TAG, "onModifyResult: $hasModified")
                            if (hasModified) {
                                // Profile data is synced only when the dialog reports a change.
                                OPProfileSyner.sync()
                            }
                        }
                    })
                    // Both days are written once the dialog is requested, whatever onModifyResult
                    // reports, so shouldShow stays false until the day changes. Nothing
                    // is written when the activity or action is missing.
                    putPref(operator, currentDay)
                    putPref(
                        SHOW_DIALOG,
                        currentDay
                    )
                } else {
                    MLog.error(
                        TAG,
                        "The interface YY2OPUserInfoAction has not been implemented."
                    )
                }
            } else {
                MLog.error(TAG, "The activity is null.")
            }
        }
    }

    /**
     * Four subscriptions that each map an event to a trigger key; the paid and free gift events
     * share SEND_GIFT, so either one counts for the gift trigger.
     */
    private fun registerInner() {
        disposableList.addAll(
            RxBus.getDefault()
                .register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        MLog.info(TAG, "onAddChannelChatMessage_EventArgs: args = ${it.getMessage()}")
                        val message = it.getMessage()
                        // Only public chat sent by the current user counts; other users' messages
                        // and other message types are ignored.
                        if (message is PublicChatMessage && message.uid == LoginUtil.getUid()) {
                            dealWithResult(
                                SEND_PUBLIC_CHAT
                            )
                        }
                    },
                    { MLog.error(TAG, "onAppendChannelMsg error: $it") }
                ),
            PluginBus.get()
                .register(IGiftClient_onSendPaidGift_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        MLog.info(TAG, "onSendPaidGift: args = $it")
                        // A result code of 0 counts as a sent gift; any other code is ignored.
                        if (it.mResultCode == 0) {
                            dealWithResult(
                                SEND_GIFT
                            )
                        }
                    },
                    { MLog.error(TAG, "onSendPaidGift error: $it") }
                ),
            PluginBus.get()
                .register(IGiftClient_onSendFreeGift_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        MLog.info(TAG, "onSendFreeGift: args = $it")
                        if (it.mResultCode == 0) {
                            dealWithResult(
                                SEND_GIFT
                            )
                        }
                    },
                    { MLog.error(TAG, "onSendFreeGift error: $it") }
                ),
            RxBus.getDefault()
                .register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        MLog.info(TAG, "onSubscribeResult: args = $it")
                        if (it.success) {
                            dealWithResult(
                                SUBSCRIBE
                            )
                        }
                    },
                    { MLog.error(TAG, "onSubscribeResult error: $it") }
                )
        )
    }

    /**
     * After a dialog request, unregister clears the timer and every listener. This runs even when
     * showModifyGuideDialog returns without showing anything because the activity or action is
     * missing.
     */
    private fun dealWithResult(operator: String) {
        MLog.info(TAG, "currentDay = $currentDay")
        if (getPref(operator) != currentDay && shouldShow()) {
            showModifyGuideDialog(operator)
            unregister()
        }
    }

    /**
     * Compares today with the day the dialog was last shown, so the first dialog of a day turns
     * every trigger off until the day changes.
     */
    private fun shouldShow(): Boolean {
        return currentDay != getPref(
            SHOW_DIALOG
        )
    }

    private fun putPref(key: String, value: Int) {
        // Stored in the shared CommonPref, so the marks persist across instances and app restarts.
        CommonPref.instance().putInt(key, value)
        MLog.info(TAG, "putPref: $key = $value")
    }

    private fun getPref(key: String): Int {
        // A day is always positive, so the default 0 makes a missing key read as not done today.
        val value = CommonPref.instance().getInt(key, 0)
        MLog.info(TAG, "getPref: $key = $value")
        return value
    }
}
