/*
 * Supplies chat input hints by loading ChatGuideConfig entries through OPLiveConfigModel and
 * turning each one into an HttpTipMessage. It also gives a fixed rotation interval and a fixed
 * fallback hint.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ChatGuideConfig
import com.yy.mobile.ui.publicchat.uiv2.ChatTipsConfigRepository
import com.yy.mobile.ui.publicchat.uiv2.SpdtChatTips
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

@SpdtActual(HEYTAP::class)
class OPChatTips : SpdtChatTips {
    override fun getChatTipsConfig(): Single<List<ChatTipsConfigRepository.HttpTipMessage>> {
        // Results arrive on the Android main thread. Each entry keeps only id, sex and title, in
        // list order, and an empty config list yields an empty list.
        return OPLiveConfigModel.requestConfig(ChatGuideConfig::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.map { config ->
            ChatTipsConfigRepository.HttpTipMessage(config.id, config.sex, config.title)
        } }
    }

    override fun getTipsChangeInterval(): Long {
        return 10
    }

    override fun getDefaultTips(): String {
        // Fixed default hint text that does not depend on the loaded config.
        return "说点什么吧~"
    }
}
