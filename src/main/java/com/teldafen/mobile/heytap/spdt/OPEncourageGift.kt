/*
 * Provides encourage-gift entries by requesting EncourageGiftConfig through OPLiveConfigModel,
 * mapping each entry to an EncourageGiftInfo and exposing the list as a Flowable. A fixed display
 * time is also returned.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.EncourageGiftConfig
import com.yy.mobile.ui.profile.encouragegift.GiftConfigRepository
import com.yy.mobile.ui.profile.encouragegift.LimitEncourageManager
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift
import io.reactivex.Flowable

/**
 * <p>Description: 鼓励礼物
 *
 */
@SpdtActual(HEYTAP::class)
class OPEncourageGift : SpdtEncourageGift {

    override fun getEncourageGiftConfig(): Flowable<List<GiftConfigRepository.EncourageGiftInfo>> {
        //一个礼物只能频率，限3天
        LimitEncourageManager.setLimitDays(3)

        // setLimitDays above runs on every call, even if the returned Flowable is never
        // subscribed. The list conversion only runs once the config request succeeds.
        return OPLiveConfigModel.requestConfig(EncourageGiftConfig::class.java)
            .map { it.map { config ->
                GiftConfigRepository.EncourageGiftInfo(config.id, config.title, config.count, config.giftId, config.image, "", config.timeout,
                    config.seqNum)
            }
            }.toFlowable()
    }

    override fun getViewShowTime(): Long {
        return 5
    }
}
