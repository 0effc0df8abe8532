/*
 * Creates the SpdtEncourageGift configuration: a HEYTAP flavor receives a new OPEncourageGift from
 * create(), and all other flavors receive null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.heytap.spdt.OPEncourageGift
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift

/**
 * 鼓舞礼物相关逻辑配置
 */
@SpdtIndex(clsName = "com.yy.mobile.ui.profile.encouragegift.SpdtEncourageGift")
class Heytap28876875SpdtFactory : SpdtExpectToActualFactory<SpdtEncourageGift> {
    override fun create(): SpdtEncourageGift? {
        // ::class compares the flavor object's runtime class, not its value, so any HEYTAP
        // instance picks the same branch.
        when (Spdt.currentFlavor()::class) {
            HEYTAP::class -> return OPEncourageGift()
            else -> {
            }
        }
        return null
    }
}
