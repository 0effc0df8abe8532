/*
 * One shared live-config repository that delegates all calls to a cache over
 * OPRemoteLiveConfigRepo, given ExtensionConfig.
 */
package com.teldafen.mobile.heytap.config

import com.yy.config.liveconfig.CacheLiveConfigRepo
import com.yy.config.liveconfig.LiveConfigRepo
import com.yy.config.liveconfig.data.ExtensionConfig

object OPLiveConfigModel : LiveConfigRepo by CacheLiveConfigRepo(
    OPRemoteLiveConfigRepo(),
    listOf(ExtensionConfig::class.java)
)
