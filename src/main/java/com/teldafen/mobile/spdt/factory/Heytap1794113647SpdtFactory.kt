/*
 * Returns an OPFindSceneStrategy as the FindSceneStrategy when the current flavor is HEYTAP; any
 * other flavor gets null from create(), with no fallback strategy.
 */
package com.teldafen.mobile.spdt.factory

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy
import com.teldafen.mobile.heytap.template.OPFindSceneStrategy
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex

/**
 * 基础组件找场景策略类
 */
@SpdtIndex(clsName = "com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy")
class Heytap1794113647SpdtFactory : SpdtExpectToActualFactory<FindSceneStrategy> {
    /**
     * Each call to create() constructs a fresh OPFindSceneStrategy in the HEYTAP case.
     */
    override fun create(): FindSceneStrategy? {
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPFindSceneStrategy()
            else -> {
            }
        }
        return null
    }
}
