/*
 * Turns log broadcasts from the ent core into feedback log uploads. The init block subscribes
 * once, when the core is built. If the ent core is missing at that moment, nothing is registered,
 * and this class never tries again. Each LogBroadcast is handled on the main thread. Its log text
 * is wrapped in FeedbackData together with the app id, the current uid, the device id and the
 * market channel, and that data is passed to LogUploadTaskCompat.execute.
 */
package com.teldafen.mobile.heytap.core

import android.annotation.SuppressLint

import com.teldafen.mobile.spdt.Spdt
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.ent.mobile.heytap.popularity.server.msg.nano.HeyTapPopularity
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.feedback.FeedbackData
import com.yy.mobile.ui.feedback.LogUploadTaskCompat
import com.yy.mobile.ui.feedback.SpdtFeedbackAppId
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.broadcastgroup.IRegisteBroadCastCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@DartsRegister(dependent = IRegisteBroadCastCore::class,lazyLoad = false)
class OPRegisteBroadCastCore: AbstractBaseCore(), IRegisteBroadCastCore {
    companion object{
        private const val TAG = "OPRegisteBroadCastCore"
    }

    init {
        registeFeedBackBroadCast()
    }

    @SuppressLint("CheckResult")
    fun registeFeedBackBroadCast(){
        MLog.error(TAG,"enter registeFeedBackBroadCast")
        // Returns before subscribing when the ent core is absent, so no broadcast reaches this
        // class afterwards.
        if(ICoreManagerBase.getEntCore() == null){
            MLog.error(TAG,"registeFeedBackBroadCast error = current GetEntCore is null")
            return
        }
        MLog.error(TAG,"enter registeFeedBackBroadCast end ")
        ICoreManagerBase.getEntCore()
            .registerBroadcast(HeyTapPopularity.LogBroadcast::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                MLog.info(TAG, "-- recieve log broadcast = ${it.log}")
                // The broadcast's log text becomes the feedback content. The app id comes from the
                // Spdt lookup of SpdtFeedbackAppId, the guid from the device IMEI, and the channel
                // from the app's metadata.
                val feedbackData = FeedbackData.Builder(Spdt.of(SpdtFeedbackAppId::class.java).appId, LoginUtil.getUid(), it.log)
                        .setGuid(TelephonyUtils.getImei(BasicConfig.getInstance().appContext))
                        .setMarketChannel(AppMetaDataUtil.getChannelID(BasicConfig.getInstance().appContext))
                        .create()
                LogUploadTaskCompat.execute(feedbackData, true)
            },Consumer {
                // By RxJava rules, an error ends the subscription, so later broadcasts are not
                // received.
                MLog.error(TAG,"registeFeedBackBroadCast error = "+it)
            })
    }
}
