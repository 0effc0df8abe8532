/*
 * Tells the remote live-config loader which numeric config ids exist and which data class each id
 * is parsed into. It also picks which endpoint to query, depending on the current environment
 * setting.
 */
package com.teldafen.mobile.heytap.config

import com.yy.config.liveconfig.RemoteLiveConfigRepo
import com.yy.config.liveconfig.data.ChatGuideConfig
import com.yy.config.liveconfig.data.ChatNoticeConfig
import com.yy.config.liveconfig.data.EncourageGiftConfig
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.config.liveconfig.data.ModifyInfoGuideConfig
import com.yymobile.core.EnvUriSetting

class OPRemoteLiveConfigRepo : RemoteLiveConfigRepo() {
    companion object {
        private const val TAG = "OPRemoteConfigRepo"
        private const val ENCOURAGE_GIFT = 10002 //幸运飞屏等积分礼物配置
        private const val CHAT_GUIDE = 10003 //发言引导配置
        private const val EXTENSION = 10004 //扩展功能开关配置表
        private const val CHAT_NOTICE = 10005 //公屏推荐文案切换频率
        private const val MODIFY_INFO_GUIDE = 10010 //修改约战信息引导配置
    }

    /**
     * Keys are the id constants above and values are Class objects, which is why the value type is
     * Any. Each id appears exactly once.
     */
    override fun getConfigClsMap(): Map<Int, Any> {
        return mapOf(
            ENCOURAGE_GIFT to EncourageGiftConfig::class.java,
            CHAT_GUIDE to ChatGuideConfig::class.java,
            EXTENSION to ExtensionConfig::class.java,
            CHAT_NOTICE to ChatNoticeConfig::class.java,
            MODIFY_INFO_GUIDE to ModifyInfoGuideConfig::class.java
        )
    }

    /**
     * Only the Product setting selects the production endpoint. Every other environment setting
     * falls through to the test endpoint.
     */
    override fun getUrl(): String = if (EnvUriSetting.getUriSetting() == EnvUriSetting.Product) {
        //正式环境
        "http://live.example/nav/config"
    } else {
        //测试环境
        "http://test.live.example/nav/config"
    }
}
