/*
 * Supplies the two treasure chest addresses, each chosen afresh on every read: the production
 * address when the current environment setting is Product, otherwise the test address.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.treasurechest.spdt.SpdtTreasureChestUrl
import com.yymobile.core.EnvUriSetting

@SpdtActual(HEYTAP::class)
class OPTreasureChestUrl : SpdtTreasureChestUrl {

    /**
     * 百宝箱初始化地址
     */
    override val treasureChestInitUrl: String
        get() {
            // Identity check against the Product constant, so any other environment setting, not
            // only a test one, falls through to the test address.
            return if (EnvUriSetting.getUriSetting() === EnvUriSetting.Product) {
                // 正式环境

                "https://chest.example/act/181201/init?"

            } else "https://chest-test.example/act/181201/init?"
        }

    override val treasureChestPreInitUrl: String
        get() {
            return if (EnvUriSetting.getUriSetting() === EnvUriSetting.Product) {
                // 正式环境
                "https://material.example/material/mat_boxsetting/14"

            } else {
                "https://material-test.example/material/mat_boxsetting/14"
            }
        }

}
