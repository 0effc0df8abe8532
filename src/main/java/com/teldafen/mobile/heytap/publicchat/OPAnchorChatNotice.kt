/*
 * Keeps only the notice configs the anchor side shows and returns their titles in config order.
 * Example: targets 3, 2, 4 yield the second and third titles.
 */
package com.teldafen.mobile.heytap.publicchat

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ChatNoticeConfig

/**
 * Service notices of the anchor flavour.
 */
@SpdtActual(ANCHORHEYTAP::class)
class OPAnchorChatNotice : OPChatNotice() {

    /**
     * 主播端只保留 showTarget 为2和4的标题 (2 anchors, 3 audiences, 4 both).
     */
    override fun filterConfig(configs: List<ChatNoticeConfig>) =
        configs.filter {
            it.showTarget == 2 || it.showTarget == 4
        }.map(ChatNoticeConfig::title)
}
