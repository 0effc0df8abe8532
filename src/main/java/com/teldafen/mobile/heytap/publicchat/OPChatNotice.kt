package com.teldafen.mobile.heytap.publicchat

import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.mobile.ui.publicchat.model.SpdtChatNotice

import io.reactivex.Flowable

@SpdtActual(HEYTAP::class)
open class OPChatNotice : SpdtChatNotice {
    
    /**
     * Emits the titles of the fetched configs after filterConfig. Subclasses can override
     * filterConfig to change which entries pass.
     */
    override fun getChatNotice(): Flowable<List<String>> {
        return OPLiveConfigModel.requestConfig(ChatNoticeConfig::class.java)
            .toFlowable()
            .map(::filterConfig)
    }

    /**
     * 服务通知只保留 showTarget 为3和4的标题
     */
    protected open fun filterConfig(configs:List<ChatNoticeConfig>) =
        configs.filter{
            it.showTarget == 3 || it.showTarget == 4
        }.map(ChatNoticeConfig::title)

}
